/*
 * Turns the issuance screen's title and its list of input elements into a multipart request, sends
 * it to the issuance service and shows the returned code in a dialog. Each element writes its
 * value into one shared fields map keyed by kvalue and appends a layout map, keyed by label, to
 * the format. File and picture elements are also copied into the cache and attached as their own
 * parts. Both maps travel in a single JSON payload part beside a fixed configuration part. The
 * call runs on the IO dispatcher, and any failure ends in a toast instead of the dialog.
 */
package com.zalvitix.zalvitix

import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.zalvitix.zalvitix.activity.ZalvitixIssuanceActivity
import com.zalvitix.zalvitix.data.remote.getIssuanceService
import com.zalvitix.zalvitix.dialog.ZalvitixCodeDialog
import com.zalvitix.zalvitix.model.InputElement
import com.zalvitix.zalvitix.utils.Format
import com.zalvitix.zalvitix.utils.ZalvitixCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.net.HttpURLConnection
import java.util.UUID

internal suspend fun issueRequest(activity: ZalvitixIssuanceActivity) {
    val title = activity.binding.titleInput.text.toString()
    // A blank title stops here, before any part is built, so nothing reaches the service.
    if (title.isBlank()) {
        Toast.makeText(
            activity.applicationContext,
            "PLEASE INPUT TITLE",
            Toast.LENGTH_SHORT
        ).show()
        return
    }
    val list = activity.adapter.currentList
    val builder = MultipartBody.Builder().setType(MultipartBody.FORM)

    // fields maps each kvalue to its submitted value, while format.fields gets one map per element
    // describing how to show it; the kvalue inside each layout map ties the two together.
    val fields = HashMap<String, Any?>()
    val format = Format()
    list.forEach {
        val field = HashMap<String, Any?>()
        val map = hashMapOf<String, Any?>("type" to it.generateType, "kvalue" to it.kvalue)
        when (it) {
            is InputElement.BoldLabel -> {
                map["m"] = "b"
                fields[it.kvalue] = ""
                field[it.label] = map
            }
            is InputElement.Choice -> {
                // selectedIndex must lie within choices, or this lookup throws before anything is
                // sent.
                fields[it.kvalue] = it.choices[it.selectedIndex]
                field[it.label] = map
            }
            is InputElement.Date -> {
                fields[it.kvalue] = it.date.time.formatDate()
                field[it.label] = map
            }
            is InputElement.File -> {
                map["file_field"] = it.fileField
                map["file_name"] = it.fileName
                val mimeType = activity.applicationContext.contentResolver.getType(Uri.parse(it.fileUri))
                map["file_type"] = mimeType ?: ""
                map["share_mode"] = 2
                // A file's layout entry is keyed by its file name, or an empty string when that is
                // null, and it adds no value to fields.
                field[it.fileName.orEmpty()] = map
                val inputStream = activity.applicationContext.contentResolver.openInputStream(Uri.parse(it.fileUri))
                // The content is copied into a cache file named after kvalue so OkHttp can stream
                // it as a part named by fileField.
                val tmpFile = File(activity.applicationContext.cacheDir, it.kvalue)
                tmpFile.createNewFile()
                inputStream?.use {
                    tmpFile.outputStream().use { fileOutputStream ->
                        it.copyTo(fileOutputStream)
                    }
                }
                val requestBody = tmpFile.asRequestBody("multipart/form-data".toMediaType())
                builder.addFormDataPart(it.fileField, it.fileName, requestBody)
            }
            is InputElement.Spacer -> {
                map["m"] = "l"
                fields[it.kvalue] = ""
                // A spacer's layout entry is keyed by a random UUID rather than a label.
                field[UUID.randomUUID().toString()] = map
            }
            is InputElement.URL -> {
                fields[it.kvalue] = it.url
                field[it.label] = map
            }
            is InputElement.Type4T1P -> {
                // Without a picture the whole element is skipped, including its format entry,
                // because return@forEach also jumps past the add at the end of the loop.
                val picture = it.picture ?: return@forEach
                fields[it.kvalue] = arrayListOf(it.listText, listOf(picture))
                field[it.label] = map
            }
            is InputElement.T4T1p -> {
                // The picture is uploaded as a file part named after kvalue; the issued field then
                // carries its file token, which the viewer loads. The data holds only the texts.
                it.picture?.let { picture ->
                    val pictureUri = Uri.parse(picture)
                    map["file_field"] = it.kvalue
                    map["file_name"] = it.kvalue
                    map["file_type"] = activity.applicationContext.contentResolver.getType(pictureUri) ?: ""
                    val tmpFile = File(activity.applicationContext.cacheDir, it.kvalue)
                    activity.applicationContext.contentResolver.openInputStream(pictureUri)?.use { input ->
                        tmpFile.outputStream().use { output -> input.copyTo(output) }
                    }
                    builder.addFormDataPart(it.kvalue, it.kvalue, tmpFile.asRequestBody("multipart/form-data".toMediaType()))
                }
                fields[it.kvalue] = arrayListOf(it.listText)
                field[it.label] = map
            }
            is InputElement.Table -> {
                val list = arrayListOf<List<Any?>>()
                // Null rows are dropped and each remaining row becomes a pair: rows [r1, null, r2]
                // give [[r1.list1L3, r1.list2L1], [r2.list1L3, r2.list2L1]]; a table with no rows
                // left is skipped entirely.
                it.list.filterNotNull().forEach {
                    list.add(listOf(it.list1L3, it.list2L1))
                }
                if (list.isEmpty()) return@forEach
                fields[it.kvalue] = list
                field[it.label] = map
            }
            is InputElement.Text -> {
                fields[it.kvalue] = it.value
                field[it.label] = map
            }
            else -> {}
        }
        // Element types not matched above still reach this line and add an empty map to the
        // format.
        format.fields.add(field)
    }

    val payload = ActivityUtils.toJson(ZalvitixCode(fields, format, title))
    Log.e("TAG11", "createRequest: $payload")
    builder.addFormDataPart("payload", payload)
    builder.addFormDataPart(
        "configuration",
        """{
  "contextIdentifier": "QC1:",
  "zalvitixWidth": 1080,
  "zalvitixHeight": 1080,
  "isTransparent": false,
  "zalvitixEffectiveDate": {
    "notValidBefore": "2023-03-22 00:00:00",
    "notValidAfter": "2023-04-30 00:00:00"
  }
}"""
    )
    val requestBody = builder.build()
    // An exception from building the service or from the call, a null response and any status
    // other than 200 all become null here.
    val body = kotlin.runCatching {
        withContext(Dispatchers.IO) {
            val issuanceService = getIssuanceService(activity.applicationContext)
            val response = issuanceService.issue(requestBody)
            if (response?.code() == HttpURLConnection.HTTP_OK) {
                response.body()!!
            } else {
                null
            }
        }
    }.getOrNull()
    if (body == null) {
        Toast.makeText(
            activity.applicationContext,
            "CAN NOT CREATE ZALVITIX CODE",
            Toast.LENGTH_SHORT
        ).show()
        return
    }
    // The dialog receives the code in both encodings along with the tan from the response body.
    ZalvitixCodeDialog(activity, body.zalvitixBase45, body.zalvitixBase64, body.tan).show()
}
