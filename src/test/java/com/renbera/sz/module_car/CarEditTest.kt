/*
 * Drives the car edit and customer edit screens under Robolectric, each reached as a user would
 * reach it: the car file opens, its more-info page is shown, and the intent started by an edit
 * button is launched as the screen under test. Photos enter through the screen's own
 * onActivityResult, each backed by a real PNG in a temp file. The upload route can be held on a
 * CountDownLatch, so tests can delete, rebind or save while an upload is still in flight. Saves
 * are checked against the backend's records, and the return to the car file is checked through the
 * next started intent carrying the plate. JUnit makes a new instance for each test, so the uploads
 * counter starts at zero every time.
 */
package com.renbera.sz.module_car

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renbera.sz.baselibs.utils.CameraTool
import com.renbera.sz.baselibs.utils.Constant
import com.renbera.sz.module_car.activity.CarEditCarActivity
import com.renbera.sz.module_car.activity.CarEditCustomerActivity
import com.renbera.sz.module_car.activity.CarMainActivity
import com.renbera.sz.module_car.activity.ChooseCarUnitActivity
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

/** Edit the vehicle details, pick its company unit, edit the customer, all from the more-info tab. */
@RunWith(RobolectricTestRunner::class)
class CarEditTest : CarTestBase() {

    /** The more-info tab's edit button for the car or the customer of the given car. */
    private fun <T : Activity> editFromMoreInfo(plate: String, carId: Int, customerId: Int, button: Int): T {
        val main = open<CarMainActivity>("/Car/main") { withString("plateNumber", plate).withInt("carId", carId).withInt("customerId", customerId) }
        // The VIN shows once the car's reply has been applied, so switching pages before this
        // could find no page 1 to go to.
        waitFor { text(main, R.id.carVin).isNotEmpty() }
        // Index 1 is the more-info tab, the second of the car file's four tabs.
        main.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        // The mileage text is the sign that the more-info page has its data before an edit button
        // is pressed.
        waitFor { text(main, R.id.mileage).isNotEmpty() }
        click(main.findViewById(button))
        // The button only starts an intent, and launch builds the activity from it with an
        // unchecked cast, so a mismatched T shows up as a ClassCastException where the caller uses
        // the result.
        return launch(started())
    }

    /**
     * Lists a new photo picked from the album, as the picker hands it back, or taken with the camera, whose result
     * some devices send with an Intent.
     */
    private fun addPhoto(edit: CarEditCarActivity, camera: Boolean = false) {
        // A real 40x30 PNG is written so the screen has an actual file to read and upload, and a
        // new temp file per call means two photos never share a path.
        val photo = File.createTempFile("car", ".png")
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        if (camera) {
            // The capture path takes its picture from CameraTool.picFile rather than from the
            // intent, so storage is reported mounted and picFile is set before the result is
            // delivered.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
            CameraTool.picFile = photo
            // A non-null Intent, even an empty one, takes the branch where the capture result
            // carries data.
            shadowOf(edit).callOnActivityResult(Constant.CAPTURE, Activity.RESULT_OK, Intent())
        } else {
            // The album result carries the chosen paths under select_result; one path here, so
            // exactly one photo is listed.
            shadowOf(edit).callOnActivityResult(edit.OPEN_MORE_ALBUM, Activity.RESULT_OK, Intent().putStringArrayListExtra("select_result", arrayListOf(photo.path)))
        }
    }

    /**
     * Counts requests on the upload route, and holdUploads names each reply from it, so the first
     * upload's URL is /upload/held1.png.
     */
    private val uploads = AtomicInteger()

    /** Counts the photo uploads and holds their replies until the latch is released. */
    private fun holdUploads(): CountDownLatch {
        // One latch gates every held reply, so a single countDown releases them all.
        val gate = CountDownLatch(1)
        // The handler must run off the test thread, because the test waits on uploads and later
        // counts the latch down itself, which it could not do if this await blocked it.
        backend.post("/service/v1/ServiceRecord/FileUp") {
            // Incremented before the wait, so a test sees the request arrive while its reply is
            // still held.
            val n = uploads.incrementAndGet()
            gate.await()
            backend.ok(JsonObject().apply { addProperty("picUrl", "/upload/held$n.png") })
        }
        return gate
    }

    /** The car edit screen with one stored photo and a new one whose upload is held. */
    private fun editWithAPhotoUploading(): Pair<CarEditCarActivity, CountDownLatch> {
        // The car record is changed before the screen opens, so the stored photo loads as row 0,
        // ahead of the new one; the delete tests rely on this order.
        record("carInfos", "carId", 1)!!.add("urls", JsonArray().apply { add("/upload/stored.png") })
        val edit = editFromMoreInfo<CarEditCarActivity>("粤B12345", 1, 1, R.id.editCar)
        val gate = holdUploads()
        addPhoto(edit)
        // Returns only once the upload request has reached the backend, so the photo is listed and
        // mid-upload when the caller acts.
        waitFor { uploads.get() == 1 }
        return edit to gate
    }

    /**
     * Waits for the row's view holder, which is null until the list lays out that position, then
     * taps its delete icon.
     */
    private fun delete(edit: CarEditCarActivity, row: Int) =
        click(waitFor { edit.findViewById<RecyclerView>(R.id.picRecycler).findViewHolderForAdapterPosition(row) }.itemView.findViewById(R.id.delPic))

    @Test
    fun editsVehicleDetails() {
        val edit = editFromMoreInfo<CarEditCarActivity>("粤B12345", 1, 1, R.id.editCar)
        // 12000 is the seeded mileage, showing the screen loaded the car before anything is
        // edited.
        assertEquals("12000", text(edit, R.id.nowDistance))
        edit.findViewById<EditText>(R.id.nowDistance).setText("13500")
        edit.findViewById<EditText>(R.id.carColor).setText("银色")
        addPhoto(edit)
        // singleOrNull gives null until exactly one photo has a URL, so waitFor loops until that
        // upload reply lands.
        val url = waitFor { edit.uploadPics.singleOrNull()?.url } // uploaded as it is listed
        click(edit.findViewById(R.id.saveCarInfo))
        assertEquals("粤B12345", started().getStringExtra("plateNumber"))
        val car = record("carInfos", "carId", 1)!!
        // The typed 13500 is stored as the number under mileAge, and the photo list holds just the
        // uploaded URL.
        assertEquals(13500, car.get("mileAge").asInt)
        assertEquals("银色", car.get("color").asString)
        assertEquals(url, car.getAsJsonArray("urls").single().asString)
    }

    @Test
    fun cameraPhotoReturnedWithAnIntentIsListed() {
        val edit = editFromMoreInfo<CarEditCarActivity>("粤B12345", 1, 1, R.id.editCar)
        addPhoto(edit, camera = true)
        // Asserted straight after delivery with no wait, so the photo must be listed while the
        // result is handled, before any upload reply.
        assertEquals(1, edit.uploadPics.size)
    }

    @Test
    fun clearedMileageAsksBeforeLeaving() {
        val edit = editFromMoreInfo<CarEditCarActivity>("粤B12345", 1, 1, R.id.editCar)
        assertEquals("12000", text(edit, R.id.nowDistance))
        // An emptied field counts as an unsaved change, so the back press shows the tip dialog
        // instead of finishing.
        edit.findViewById<EditText>(R.id.nowDistance).setText("")
        click(edit.findViewById(R.id.carReturn))
        assertEquals("车辆详情内容未保存，是否继续退出？", dialog().findViewById<TextView>(com.renbera.sz.baselibs.R.id.tipMsg).text.toString())
    }

    @Test
    fun carWithoutOwnerMobileLeavesOnBack() {
        // Removing ownerMobile before opening gives a car with no owner phone.
        record("carInfos", "carId", 14)!!.remove("ownerMobile")
        val edit = editFromMoreInfo<CarEditCarActivity>("粤BF1401", 14, 14, R.id.editCar)
        waitFor { edit.ranks != null && edit.insurances != null } // levels and insurers loaded
        click(edit.findViewById(R.id.carReturn))
        // isFinishing shows the screen left at once, with no unsaved-changes dialog for the
        // missing field.
        assertTrue(edit.isFinishing)
    }

    @Test
    fun photoBoundAgainWhileUploadingIsSentOnce() {
        val (edit, gate) = editWithAPhotoUploading()
        // Rebinds every row, including the one whose upload is held, and settle lets any second
        // request reach the backend before the gate opens.
        edit.findViewById<RecyclerView>(R.id.picRecycler).adapter!!.notifyDataSetChanged()
        settle()
        gate.countDown()
        assertEquals("/upload/held1.png", waitFor { edit.uploadPics.last().url })
        settle()
        // Still 1 after release, so binding the row again started no new upload.
        assertEquals(1, uploads.get())
    }

    @Test
    fun uploadLandsOnItsPhotoAfterAnEarlierOneIsDeleted() {
        val (edit, gate) = editWithAPhotoUploading()
        // Removes the stored photo and shifts the uploading one from position 1 to 0, and its
        // reply must still land on that photo.
        delete(edit, 0)
        gate.countDown()
        assertEquals("/upload/held1.png", waitFor { edit.uploadPics.single().url })
    }

    @Test
    fun deleteOnAPhotoStillUploadingRemovesNoOther() {
        val (edit, gate) = editWithAPhotoUploading()
        delete(edit, 0)
        delete(edit, 0) // the row now shows the photo still uploading
        gate.countDown()
        // After release the list holds exactly the uploading photo with its URL, so the delete tap
        // on it neither removed another entry nor dropped this one.
        assertEquals("/upload/held1.png", waitFor { edit.uploadPics.single().url })
    }

    @Test
    fun savesWhileAPhotoIsStillUploading() {
        val (edit, gate) = editWithAPhotoUploading()
        // Save is pressed before the held upload finishes.
        click(edit.findViewById(R.id.saveCarInfo))
        gate.countDown()
        assertEquals("粤B12345", started().getStringExtra("plateNumber"))
        // Only the stored URL is saved, so a photo still uploading is left out of the record.
        assertEquals("/upload/stored.png", record("carInfos", "carId", 1)!!.getAsJsonArray("urls").single().asString)
    }

    @Test
    fun picksTheCompanyUnitBySearch() {
        val edit = editFromMoreInfo<CarEditCarActivity>("粤B12345", 1, 1, R.id.editCar)
        click(edit.findViewById(R.id.company)) // owned by a company: its unit row shows
        // The unit row starts the unit chooser, and launching that intent gives the chooser under
        // test.
        click(edit.findViewById(R.id.carUnitLayout))
        val request = started()
        val units = launch<ChooseCarUnitActivity>(request)
        val list = units.findViewById<SwipeRecyclerView>(R.id.queryRecycler)
        // rows counts the adapter's items, which include the list's footer, so it is subtracted: 3
        // seeded units.
        waitFor { rows(list) - list.footerCount == 3 }
        units.findViewById<EditText>(R.id.queryContent).setText("华南")
        // Typing the query narrows the list to one unit.
        waitFor { rows(list) - list.footerCount == 1 }
        click(waitFor { list.findViewHolderForAdapterPosition(0) }.itemView.findViewById(R.id.chooseCompany))
        // The chooser's result code and intent are handed to the edit screen under REQUEST_UNIT,
        // as the system would do on return.
        shadowOf(edit).callOnActivityResult(edit.REQUEST_UNIT, shadowOf(units).resultCode, shadowOf(units).resultIntent)
        assertEquals("深圳市华南建设集团", text(edit, R.id.carUnit))
        click(edit.findViewById(R.id.saveCarInfo))
        // Saving is asynchronous, so the wait is on the stored unitId reaching 2, and the
        // attribute type saved with it is then checked as 2.
        waitFor { record("carInfos", "carId", 1)!!.get("unitId").asInt == 2 }
        assertEquals(2, record("carInfos", "carId", 1)!!.get("carAttributeTypeId").asInt)
    }

    @Test
    fun editsCustomer() {
        val edit = editFromMoreInfo<CarEditCustomerActivity>("粤B12345", 1, 1, R.id.editCustomer)
        // The seeded address shows before any edit.
        assertEquals("深圳市南山区科技园", text(edit, R.id.tvCusAddress))
        waitFor { edit.employees != null && edit.froms != null } // advisers and sources loaded
        edit.findViewById<EditText>(R.id.tvCusAddress).setText("深圳市宝安区")
        edit.findViewById<EditText>(R.id.workFee).setText("85")
        // Tapping carMenu saves and leads back to the car file with the plate.
        click(edit.findViewById(R.id.carMenu))
        assertEquals("粤B12345", started().getStringExtra("plateNumber"))
        val customer = record("customerInfos", "customerId", 1)!!
        assertEquals("深圳市宝安区", customer.get("address").asString)
        // The typed fee is stored as pmcRate, 85 becoming 85.0, and customerSourceId is expected
        // to be 1 though no source was picked.
        assertEquals(85.0, customer.get("pmcRate").asDouble, 0.0)
        assertEquals(1, customer.get("customerSourceId").asInt)
    }

    @Test
    fun clearedFeeIsRefusedWithAMessage() {
        val edit = editFromMoreInfo<CarEditCustomerActivity>("粤B12345", 1, 1, R.id.editCustomer)
        waitFor { edit.employees != null && edit.froms != null }
        edit.findViewById<EditText>(R.id.workFee).setText("")
        click(edit.findViewById(R.id.carMenu))
        // toast reads the base library's prompt view, and an empty fee gets a toast instead of a
        // save.
        assertEquals("请输入正确的费用", toast())
    }
}
