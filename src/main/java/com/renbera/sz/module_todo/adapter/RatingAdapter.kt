/*
 * Lists questions, each with a star bar that maps a whole star count to one of five answers from
 * that question's answer list. Binding a row restores its last snapped rating and answer text from
 * two position-keyed maps. A user change then shows the chosen answer's name and reports it to the
 * registered listener. That listener has to be set through the setter before any rating changes,
 * because the callback dereferences it with !!.
 */
package com.renbera.sz.module_todo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar

import androidx.recyclerview.widget.RecyclerView

import com.renbera.sz.module_todo.R
import com.renbera.sz.module_todo.bean.VisitQuestionResultDto
import com.renbera.sz.module_todo.viewholder.RatingViewHolder

class RatingAdapter(private val context: Context, private val data: List<VisitQuestionResultDto>) : RecyclerView.Adapter<RatingViewHolder>() {
    private var listener: SelectRatingWithPositionListener? = null
    /**
     * Last snapped star value per adapter position, read back on rebind so a recycled row does not
     * show another question's stars.
     */
    private val ratings = mutableMapOf<Int, Float>()
    /**
     * Answer name last shown per position, restored into the rank text on rebind.
     */
    private val answers = mutableMapOf<Int, String>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
        return RatingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rating, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RatingViewHolder, position: Int) {
        if (data[position] != null) {
            holder.question!!.text = data[position].questionName
            // The last row hides its divider, so only the gaps between questions get one.
            if (position == itemCount - 1) {
                holder.rateDiv!!.visibility = View.GONE
            } else {
                holder.rateDiv!!.visibility = View.VISIBLE
            }
            // The old listener is cleared first because setting the rating on the next line fires
            // onRatingChanged, which would otherwise report this row's restored value and
            // overwrite the caches.
            holder.rating!!.onRatingBarChangeListener = null
            holder.rating!!.rating = ratings[position] ?: 0F
            holder.rank!!.text = answers[position] ?: ""
            // The star count is rounded up; five stars picks the first answer, one star or less the fifth.
            holder.rating!!.onRatingBarChangeListener = object : RatingBar.OnRatingBarChangeListener {
                override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
                    // Each star value is snapped to a whole star, and the answer index is five
                    // minus that count. For example, 2.5 becomes 3 stars and index 2. Zero maps to
                    // index 4, the same as one star, so each visitAnswersList needs at least five
                    // entries.
                    if (rating <= 0F) {
                        ratingBar!!.rating = 0F
                        holder.rank!!.text = data[position].visitAnswersList!![4].name!!
                        listener!!.onSelectRatingWithPositionListener(position, data[position].id!!, data[position].visitAnswersList!![4].id!!)
                    } else if (rating > 0F && rating <= 1F) {
                        ratingBar!!.rating = 1F
                        holder.rank!!.text = data[position].visitAnswersList!![4].name!!
                        listener!!.onSelectRatingWithPositionListener(position, data[position].id!!, data[position].visitAnswersList!![4].id!!)
                    } else if (rating > 1F && rating <= 2F) {
                        ratingBar!!.rating = 2F
                        holder.rank!!.text = data[position].visitAnswersList!![3].name!!
                        listener!!.onSelectRatingWithPositionListener(position, data[position].id!!, data[position].visitAnswersList!![3].id!!)
                    } else if (rating > 2F && rating <= 3F) {
                        ratingBar!!.rating = 3F
                        holder.rank!!.text = data[position].visitAnswersList!![2].name!!
                        listener!!.onSelectRatingWithPositionListener(position, data[position].id!!, data[position].visitAnswersList!![2].id!!)
                    } else if (rating > 3F && rating <= 4F) {
                        ratingBar!!.rating = 4F
                        holder.rank!!.text = data[position].visitAnswersList!![1].name!!
                        listener!!.onSelectRatingWithPositionListener(position, data[position].id!!, data[position].visitAnswersList!![1].id!!)
                    } else if (rating > 4F && rating <= 5F) {
                        ratingBar!!.rating = 5F
                        holder.rank!!.text = data[position].visitAnswersList!![0].name!!
                        listener!!.onSelectRatingWithPositionListener(position, data[position].id!!, data[position].visitAnswersList!![0].id!!)
                    }
                    // The cached value is read back from the bar after snapping, so a rebind shows
                    // whole stars.
                    ratings[position] = ratingBar!!.rating
                    answers[position] = holder.rank!!.text.toString()
                }
            }
        }
    }

    fun setSelectRatingWithPositionListener(listener: SelectRatingWithPositionListener) {
        this.listener = listener
    }

    interface SelectRatingWithPositionListener {
        /**
         * Receives the row position, the question's id and the id of the chosen answer.
         */
        fun onSelectRatingWithPositionListener(position: Int, questionId: Int, answerId: Int)
    }
}
