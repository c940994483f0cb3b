package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.google.gson.reflect.TypeToken
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.baselibs.bean.PartsDto
import com.renbera.sz.baselibs.ext.showToast
import com.renbera.sz.baselibs.upload.core.UploadRetrofitClient
import com.renbera.sz.baselibs.upload.progress.FileUploadObserver
import com.renbera.sz.baselibs.upload.set.FileUpResultDto
import com.renbera.sz.baselibs.upload.set.UploadResponseCovert
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.Constant
import com.renbera.sz.baselibs.widget.LoadingDialog
import com.renbera.sz.module_order.bean.AdditionDto
import com.renbera.sz.module_order.bean.HttpResult
import com.renbera.sz.module_order.bean.MemberMealDto
import com.renbera.sz.module_order.bean.OrderBean
import com.renbera.sz.module_order.bean.ReceivingCarList
import com.renbera.sz.module_order.bean.ReceivingCarOrderInfoResultDto
import com.renbera.sz.module_order.synthesize.adapter.PhotoListAdapter
import com.renbera.sz.module_order.synthesize.adapter.RapidOrderTimeAdapter
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract
import com.tencent.bugly.crashreport.CrashReport
import okhttp3.ResponseBody
import java.io.File
import java.lang.reflect.Type
import java.math.BigDecimal

class RapidOrderTimeActivity :
    BaseMvpActivity<RapidOrderTimeContract.View, RapidOrderTimeContract.Presenter>(),
    RapidOrderTimeContract.View, View.OnClickListener {

  private val sourceList: MutableList<OrderBean> = ArrayList()

  // 表单明细列表
  private var orderTimeAdapter: RapidOrderTimeAdapter? = null
  // 回显图片列表的适配器
  private var photoListAdapter: PhotoListAdapter? = null

  // 当前车辆信息（回显数据）
  var carInfoResult: ReceivingCarOrderInfoResultDto? = null

  // 上传拍照图片时的加载框
  var dialog: LoadingDialog? = null

  // 订单ID
  var orderId: Int = 0

  // 会员套餐编辑保存时删除的id
  lateinit var mealDeleteIds: MutableList<Int>

  private var isEditSaleName = false

  // 处理配件编辑修改
  private fun doPartsEdit(orderBean: OrderBean, position: Int) {
    // The part's group is bounded by the nearest header rows (itemType 6, orderType 11) above and
    // below position. With no header above, the search starts at 0.
    var startIndex = 0
    for (index in position downTo 0) {
      if (sourceList[index].itemType == 6 &&
          sourceList[index].orderType != null &&
          sourceList[index].orderType == 11) {
        startIndex = index
        break
      }
    }
    var nextIndex = sourceList.size - 1
    for (index in position until sourceList.size) {
      if (sourceList[index].itemType == 6 &&
          sourceList[index].orderType != null &&
          sourceList[index].orderType == 11) {
        nextIndex = index
        break
      }
    }
    // 编辑时判断配件列表是否有相同配件
    for (index in startIndex + 1 until nextIndex) {
      fun isTheSame(source: PartsDto?, target: PartsDto?): Boolean {
        return source?.id == target?.id
      }

      // Ids are compared with ==, so two rows with a null partsDto or null id also count as the
      // same part.
      if (isTheSame(orderBean.partsDto, sourceList[index].partsDto) && index != position) {
        showMsg("该配件已存在，请重新选择配件")
        return
      }
    }
    // 编辑前配件套餐价减去
    var minusBeforMealPrice =
        0.0 - sourceList[position].partsDto?.balanceSumCostPrice?.multiply(
                sourceList[position].partsDto?.selectNumber!!.multiply(
                    sourceList[position].partsDto?.percent))
            ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
            ?.subtract(sourceList[position].partsDto?.reduceMoney ?: BigDecimal.ZERO)
            .toString().toDouble()
    // 编辑前配件成本价减去
    var minusBeforCostPrice =
        0.0 - (sourceList[position].partsDto?.reduceMoney?.toDouble() ?: 0.0)
    // 编辑后配件套餐价加上
    var plusAfterMealPrice =
        orderBean.partsDto?.balanceSumCostPrice
            ?.multiply(orderBean.partsDto?.selectNumber!!)
            ?.multiply(orderBean.partsDto?.percent)
            ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
            ?.subtract(orderBean.partsDto?.reduceMoney ?: BigDecimal.ZERO)
            .toString().toDouble()
    // 编辑后配件成本价加上
    var plusAfterCostPrice = orderBean.partsDto?.reduceMoney?.toDouble() ?: 0.0
    sourceList[position] = orderBean
    orderTimeAdapter?.notifyDataSetChanged()
    // 计算编辑后的总价变化
    val totalPrice = minusBeforMealPrice + plusAfterMealPrice
    setTotalPrice(BigDecimal(totalPrice.toString()), false)
    // 计算编辑后的成本价变化
    val costPrice = minusBeforCostPrice + plusAfterCostPrice
    // If reduceMoney did not change, type 12 gets the same change as the total. Otherwise type 12
    // gets total plus cost change and type 13 the cost change alone. If only reduceMoney changed,
    // no cost price is set.
    if (costPrice == 0.0) {
      setCostPrice(BigDecimal(totalPrice.toString()), false, 12)
    } else {
      if (totalPrice != 0.0) {
        val totalCostPrice = BigDecimal(totalPrice.toString()).add(BigDecimal(costPrice))
        setCostPrice(totalCostPrice, false, 12)
        setCostPrice(BigDecimal(costPrice), true, 13)
      }
    }
  }

  // 处理附加项的编辑修改
  private fun doAdditionEdit(orderBean: OrderBean, position: Int) {
    // 编辑前附加项原价
    val minusBeforCostPrice =
        BigDecimal.ZERO
            .subtract(
                sourceList[position].additionDto?.price?.multiply(
                    sourceList[position].additionDto?.number!!.multiply(
                            BigDecimal(sourceList[position].additionDto?.percent!!))
                        .divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)))
    // 编辑后附加项原价
    val plusAfterCostPrice =
        orderBean.additionDto?.price
            ?.multiply(orderBean.additionDto?.number!!)
            ?.multiply(BigDecimal(orderBean.additionDto?.percent!!))
            ?.divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
    // The change is new minus old, each price × number × percent / 100 rounded to 2 places.
    // Example: 30 × 2 × 50 / 100 = 30.00. The total and cost type 8 get the same change.
    val changeCostPrice = minusBeforCostPrice.add(plusAfterCostPrice)
    sourceList[position] = orderBean
    orderTimeAdapter?.notifyDataSetChanged()
    setTotalPrice(changeCostPrice, false)
    setCostPrice(changeCostPrice, false, 8)
  }

  // 压缩并上传从相册中选择的图片
  private fun uploadAlbumFile(albumFilePath: String) {
    try {
      val initaialFile = File(albumFilePath)
      val compressionDir = Constant.ROOT_PATH + "/RenbeRa/Photos"
      val outputPathFile = initaialFile.absolutePath
      // The timestamp keeps repeated picks from overwriting each other in the compression folder.
      val outputFileName = "Compressed" + System.currentTimeMillis() + ".png"
      val outputFile =
          CameraTool.compressImageAndSave(compressionDir, outputPathFile, outputFileName, 80)
      var file = File(outputFile)

      UploadRetrofitClient.getInstance()
          .upLoadFile("https://upload.example/service/v1/ServiceRecord/FileUp", file, object : FileUploadObserver<ResponseBody>() {
            override fun onUpLoadSuccess(ResponseBody: ResponseBody?) {
              val responseallback: Type =
                  object : TypeToken<HttpResult<FileUpResultDto>>() {}.type
              var dto =
                  UploadResponseCovert.JSONTOBean(ResponseBody!!, responseallback)
                      as HttpResult<FileUpResultDto>
              // Only code 100301 with a non-empty picUrl adds a photo. Any other response is
              // dropped without a message.
              if (dto.code == 100301) {
                if (!dto.biz.picUrl.isNullOrEmpty()) {
                  photoListAdapter?.addData(
                      ReceivingCarList(
                          0,
                          (dto.biz as FileUpResultDto).picUrl!!,
                          0,
                          0,
                          0
                      )
                  )
                }
              }
            }

            override fun onUpLoadFail(e: Throwable) {
              this@RapidOrderTimeActivity.showToast("上传失败，请重新上传")
              CrashReport.postCatchedException(e)
            }

            override fun onProgress(progress: Int) {}
          })
    } catch (exception: Exception) {
      this.showToast("上传失败，请重新上传")
    }
  }

  // 压缩并上传拍照的图片
  private fun uploadCaptureFile() {
    dialog?.show()
    try {
      val initaialFile = File(CameraTool.picFile.absolutePath)
      val compressionDir = Constant.ROOT_PATH + "/RenbeRa/Photos"
      val outputFileName = "Compressed" + CameraTool.picFile.name
      val outputPathFile = initaialFile.absolutePath
      val outputFile =
          CameraTool.compressImageAndSave(compressionDir, outputPathFile, outputFileName, 80)
      var file = File(outputFile)
      // The raw capture is deleted once the compressed copy exists, so only the compressed file
      // stays on disk.
      if (CameraTool.picFile.exists()) {
        CameraTool.picFile.delete()
      }

      UploadRetrofitClient.getInstance()
          .upLoadFile("https://upload.example/service/v1/ServiceRecord/FileUp", file, object : FileUploadObserver<ResponseBody>() {
            override fun onUpLoadSuccess(ResponseBody: ResponseBody?) {
              // The loading dialog shown before compression is closed whether the upload succeeds
              // or fails.
              dialog?.dismiss()
              val responseallback: Type =
                  object : TypeToken<HttpResult<FileUpResultDto>>() {}.type
              var dto =
                  UploadResponseCovert.JSONTOBean(ResponseBody!!, responseallback)
                      as HttpResult<FileUpResultDto>
              if (dto.code == 100301) {
                if (!dto.biz.picUrl.isNullOrEmpty()) {
                  photoListAdapter?.addData(
                      ReceivingCarList(
                          0,
                          (dto.biz as FileUpResultDto).picUrl!!,
                          0,
                          0,
                          0
                      )
                  )
                }
              }
            }

            override fun onUpLoadFail(e: Throwable) {
              dialog?.dismiss()
              this@RapidOrderTimeActivity.showToast("上传失败，请重新上传")
            }

            override fun onProgress(progress: Int) {}
          })
    } catch (exception: Exception) {
      this.showToast("上传失败，请重新上传")
    }
  }

  // 添加会员套餐，已存在的同名套餐只更新id和销售人
  private fun doMemberMeal(partsList: java.util.ArrayList<MemberMealDto>) {
    var costPrice = BigDecimal.ZERO
    var startIndex = 0
    // The search starts at index 2, and the first itemType 1 row is where meals are inserted. With
    // none, startIndex stays 0 and meals go to the top.
    for (index in 2 until sourceList.size) {
      if (sourceList[index].itemType == 1) {
        startIndex = index
        break
      }
    }
    var costCount = 0
    for ((index, value) in partsList.withIndex()) {
      val sameBean =
          sourceList.firstOrNull {
              it.itemType == 2 &&
                  it.memberMealDto?.serviceName.equals(value.serviceName)
            }
      if (sameBean == null) {
        costPrice = costPrice.add(value.price)
        // saleName is filled with FULL_NAME only when it is empty and isEditSaleName is set.
        if (value.saleName.isNullOrEmpty() && isEditSaleName) {
          value.saleName = FULL_NAME
        }
        if (value.isBindCar && (carInfoResult?.carId != null)) {
          if (value.carIds == null) { value.carIds = arrayListOf() }
          value.carIds?.add(carInfoResult?.carId!!)
        }
        val orderBean = OrderBean(2, value)
        // New meals go in as one block starting at startIndex, in list order; costCount subtracts
        // meals already present so no gap is left. Example: startIndex 5, meals A, B (existing), C
        // puts A at 5, skips B, and puts C at 2 + 5 - 1 = 6.
        sourceList.add(index + startIndex - costCount, orderBean)
        // A meal being added again is taken off the pending delete list. mealDeleteIds must be set
        // whenever orderId is non-zero.
        if (orderId != 0 && mealDeleteIds.size > 0) {
          if (mealDeleteIds.contains(orderBean.memberMealDto?.id)) {
            mealDeleteIds.remove(orderBean.memberMealDto?.id!!)
          }
        }
      } else {
        sameBean.memberMealDto?.id = value.id
        sameBean.memberMealDto?.saleName = value.saleName
        costCount++
      }
    }
    // Only the total is raised here, by the price of newly inserted meals.
    setTotalPrice(costPrice, false)
    orderTimeAdapter?.notifyDataSetChanged()
  }

  private fun doAddition(partsList: java.util.ArrayList<AdditionDto>) {
    // 计算所有附加项原价
    val costPrice = setAddition(partsList)
    setTotalPrice(costPrice, false)
    // The summed addition price is applied to both the total and cost type 8.
    setCostPrice(costPrice, false, 8)
    orderTimeAdapter?.notifyDataSetChanged()
  }
}
