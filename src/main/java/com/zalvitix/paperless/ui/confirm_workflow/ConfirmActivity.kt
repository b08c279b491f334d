/*
 * Builds a signing workflow from the ID document passed in the intent, shows it as a PDF, and
 * signs it after the user reads to the end and passes authentication. onCreate wires the buttons,
 * starts a location lookup (asking for permission first if needed) and asks WorkflowManager for
 * the draft document off the main thread. The sign button opens AuthActivity, and its result is
 * passed to processWorkflow, which replaces the draft with the signed PDF. The location lookup
 * runs on its own: it takes one fix, reverse-geocodes it and stores the text in address.
 * processWorkflow reads that field when it runs, so signing before the lookup finishes sends null.
 */
package com.zalvitix.paperless.ui.confirm_workflow

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.taldezo.icao.ActivityConfirmBinding
import com.taldezo.v2.CheckId
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.zalvitix.paperless.model.IdDocument
import com.zalvitix.paperless.ui.auth.AuthActivity
import com.zalvitix.paperless.ui.base.RequireAuthActivity
import com.zalvitix.paperless.ui.main.MainActivity
import com.zalvitix.paperless.util.doWorkWithProgressView
import com.zalvitix.paperless.util.showToast
import com.zalvitix.paperless.util.WorkflowManager
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Shows the workflow built from the ID document. Once the activity launched from sign returns
 * RESULT_OK, it processes the workflow with a face or fingerprint image, the returned jwt and
 * email, and the address if one has been resolved.
 */
class ConfirmActivity : RequireAuthActivity<ActivityConfirmBinding>() {

    /**
     * Stays null until applyAddress gets a geocoder result; processWorkflow passes whatever it
     * holds at that moment.
     */
    private var address: String? = null
    /** The location request's callback while it waits for a fix; removed at the latest in onDestroy. */
    private var locationCallback: LocationCallback? = null
    /**
     * The page count, written by the onPageChange callback and read by the onPageScroll callback,
     * so that one knows which page is the last.
     */
    private val pageCount = AtomicInteger()
    /**
     * One lazily created instance serves both the createWorkflow call in onCreate and the later
     * processWorkflow call.
     */
    private val workflowManager by lazy { WorkflowManager() }
    /**
     * Falls back to 7 when the intent carries no sign_type extra; it is passed unchanged to
     * createWorkflow.
     */
    private val signType by lazy { intent.getIntExtra("sign_type", 7) }

    /**
     * Uses the typed getSerializableExtra on API 33 and above and a safe cast below it, so a
     * missing or mistyped extra gives null; onCreate then shows a toast and finishes.
     */
    private val idDocument by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("idDocument", IdDocument::class.java)
        } else {
            intent.getSerializableExtra("idDocument") as? IdDocument
        }
    }

    /**
     * May be null; it is only forwarded to AuthActivity.
     */
    private val subjectId by lazy {
        intent.getStringExtra("subjectId")
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. A result other than RESULT_OK is ignored, so the draft and the
     * sign button stay as they were.
     */
    private val activityLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                runCatching {
                    // If there is no result intent, this returns from the whole result lambda, so
                    // neither processWorkflow nor the failure toast runs.
                    val data = result.data ?: return@registerForActivityResult
                    // Any missing extra here or below throws through !!, and onFailure turns it
                    // into a log entry and a toast with the exception message.
                    val dataType: FileDataType =
                        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            data.getSerializableExtra(
                                "fileDataType",
                                FileDataType::class.java
                            )
                        } else {
                            data.getSerializableExtra("fileDataType") as? FileDataType
                        })!!
                    val jwt = data.getStringExtra("jwt")!!
                    val email = data.getStringExtra("email")!!
                    processWorkflow(dataType, jwt, email)
                }.onFailure {
                    Timber.e(it)
                    showToast(this@ConfirmActivity, it.message)
                }
            }
        }


    override fun createBinding() = ActivityConfirmBinding.inflate(layoutInflater)

    /**
     * Runs in lifecycleScope, so the work is cancelled if the activity is destroyed. Any exception
     * on the IO dispatcher is printed and becomes null, and the user then sees "CAN NOT SIGN".
     */
    private fun processWorkflow(fileDataType: FileDataType, jwt: String, email: String): Job {
        return lifecycleScope.launch {
            doWorkWithProgressView(this@ConfirmActivity, "PROCESSING WORKFLOW") {
                val signedDocument = withContext(Dispatchers.IO) {
                    runCatching {
                        var image: String? = null
                        var type = -1
                        // The face image is sent with type 3 and either fingerprint with type 1. A
                        // missing face image throws through !!, which ends in the failure toast. A
                        // fingerprint that cannot be read comes back from getFingerprint as "",
                        // and that empty image is still sent.
                        when (fileDataType) {
                            FileDataType.FACE -> {
                                image = idDocument!!.faceImageBase64!!
                                type = 3
                            }

                            FileDataType.LEFT_FINGERPRINT -> {
                                image = getFingerprint(true)
                                type = 1
                            }

                            FileDataType.RIGHT_FINGERPRINT -> {
                                image = getFingerprint(false)
                                type = 1
                            }
                        }
                        workflowManager.processWorkflow(image, type, jwt, email, address)
                    }.onFailure {
                        it.printStackTrace()
                    }.getOrNull()
                }
                if (signedDocument == null) {
                    showToast(this@ConfirmActivity, "CAN NOT SIGN", Toast.LENGTH_LONG)
                    return@doWorkWithProgressView
                }

                // INVISIBLE keeps the cancel button's layout space while hiding it, whereas the
                // sign actions are removed from the layout.
                binding.signActions.visibility = View.GONE
                binding.success.visibility = View.VISIBLE
                binding.cancel.visibility = View.INVISIBLE

                // The signed PDF replaces the draft in the same view; unlike the draft, it is
                // rendered with annotations.
                binding.pdfView.fromBytes(signedDocument)
                    .spacing(2)
                    .enableAnnotationRendering(true)
                    .onLoad {
                        binding.pdfView.setBackgroundColor(Color.parseColor("#464646"))
                    }
                    .load()

                showToast(this@ConfirmActivity, "SUCCESSFUL")
            }
        }
    }

    /**
     * Returns silently unless fine or coarse location is granted. It is called from onCreate and
     * again after the permission is granted in onRequestPermissionsResult.
     */
    private fun requestLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // Asks for high-accuracy fixes every 10 s, at least 3 s apart, delivered within 1 s. The
        // callback removes itself on its first result, so only one fix is used.
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10 * 1000L)
            .setWaitForAccurateLocation(false)
            .setMinUpdateIntervalMillis(3 * 1000L)
            .setMaxUpdateDelayMillis(1000L)
            .build()

        LocationServices.getFusedLocationProviderClient(this)
            .requestLocationUpdates(
                request,
                object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        super.onLocationResult(locationResult)
                        // Unregistering before handling the result means later batches start no
                        // further geocoding.
                        LocationServices.getFusedLocationProviderClient(applicationContext).removeLocationUpdates(this)
                        val locations = locationResult.locations
                        // The last location in the batch is the newest. Only its latitude and
                        // longitude are copied into the Location handed to the geocoder.
                        if (locations.size > 0) {
                            val latitude = locationResult.locations.get(locations.size - 1).latitude
                            val longitude = locationResult.locations.get(locations.size - 1).longitude
                            val location =
                                Location("providerNA").apply {
                                    this.longitude = longitude
                                    this.latitude = latitude
                                }
                            reverseGeocode(location)
                        }
                    }
                }.also { locationCallback = it },
                Looper.getMainLooper()
            )
    }

    /**
     * Asks for at most one address. On API 33 and above the answer comes through a listener. Below
     * that, the synchronous call is used, and an exception or a null list leaves address
     * unchanged.
     */
    private fun reverseGeocode(location: Location) {
        val geocoder = Geocoder(this, Locale.getDefault())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocation(
                location.latitude,
                location.longitude,
                1,
                object : Geocoder.GeocodeListener {
                    override fun onGeocode(addresses: MutableList<Address>) {
                        applyAddress(addresses.firstOrNull())
                    }
                }
            )
        } else {
            @Suppress("DEPRECATION")
            val addresses = try {
                geocoder.getFromLocation(location.latitude, location.longitude, 1)
            } catch (e: Exception) {
                return
            } ?: return
            applyAddress(addresses.firstOrNull())
        }
    }

    private fun applyAddress(address: Address?) {
        // When there is no match, address keeps its previous value, which is null unless an
        // earlier lookup succeeded.
        if (address == null) return
        val country = address.countryName
        val state = address.adminArea
        val city = address.subAdminArea
        // For example, city "A", state "B" and country "C" give "A, B, C"; a part the geocoder
        // does not know is left out.
        this.address = listOfNotNull(city, state, country).joinToString(", ").trim()
    }

    /**
     * Returns "" when the ID document has no dg3 data or when CheckId.getFingerprints throws;
     * otherwise it returns the left or right fingerprint from the parsed data.
     */
    private fun getFingerprint(isLeft: Boolean): String {
        val dg3 = idDocument?.dg3 ?: return ""
        return try {
            val fps = CheckId.getFingerprints(dg3)
            if (isLeft) fps.leftFingerprint
            else fps.rightFingerprint
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * With back ignored, the only ways out are cancel (finish), home (MainActivity) and logout.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        // back navigation is disabled on this screen
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only needed when no location result arrived, because the callback otherwise removes
        // itself.
        locationCallback?.let { LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.cancel.setOnClickListener {
            finish()
        }

        // logout comes from the RequireAuthActivity base class.
        binding.logout.setOnClickListener {
            logout()
        }

        // Passes the same ID document and subject on to AuthActivity; its result is handled by
        // activityLauncher.
        binding.sign.setOnClickListener {
            val intent = Intent(this, AuthActivity::class.java)
            intent.putExtra("idDocument", idDocument)
            intent.putExtra("subjectId", subjectId)
            activityLauncher.launch(intent)
        }

        binding.home.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            // Clearing the task makes MainActivity the only activity in a new task, so back cannot
            // return here.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }

        // Only fine location is checked here, while requestLocation also accepts coarse. Request
        // code 1 is what onRequestPermissionsResult matches.
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this@ConfirmActivity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                1
            )
        } else {
            requestLocation()
        }
        // The workflow is created in parallel with the location lookup, so the address may or may
        // not be known by the time the user signs.
        lifecycleScope.launch {
            doWorkWithProgressView(this@ConfirmActivity, "CREATING WORKFLOW") {
                if (idDocument == null) {
                    showToast(this@ConfirmActivity, "CAN NOT CREATE WORKFLOW")
                    finish()
                    return@doWorkWithProgressView
                }
                // Any exception from createWorkflow is printed and becomes null, which shows the
                // same toast and closes the screen.
                val document = withContext(Dispatchers.IO) {
                    runCatching {
                        workflowManager.createWorkflow(signType, idDocument!!)
                    }
                        .onFailure {
                            it.printStackTrace()
                        }.getOrNull()
                }

                if (document == null) {
                    showToast(this@ConfirmActivity, "CAN NOT CREATE WORKFLOW")
                    finish()
                    return@doWorkWithProgressView
                }

                // sign is enabled when onPageScroll reports the last page (one below the page count
                // stored by onPageChange) with an offset above 0.9. For example, 5 pages, page 4,
                // offset 0.95.
                binding.pdfView.fromBytes(document).spacing(2)
                    .onLoad {
                        binding.pdfView.setBackgroundColor(Color.parseColor("#464646"))
                    }
                    .onPageScroll { pageIndex, positionOffset ->
                        if (pageIndex == this@ConfirmActivity.pageCount.get() - 1 && positionOffset > 0.9) {
                            binding.sign.isEnabled = true
                        }
                    }
                    .onPageChange { page, pageCount ->
                        this@ConfirmActivity.pageCount.set(pageCount)
                        // sign is also enabled when the document has one page: there is nothing to
                        // scroll to.
                        if (pageCount <= 1) {
                            binding.sign.isEnabled = true
                        }
                    }
                    .load()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Matches the code passed in onCreate. Only one permission is requested, so only the first
        // result is checked. An empty result, as on a cancelled request, does nothing.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty()) {
                val allow = grantResults[0] == PackageManager.PERMISSION_GRANTED
                if (allow) {
                    // The location lookup starts only after the user grants permission; a denial
                    // shows a toast, and address then stays null for signing.
                    requestLocation()
                } else {
                    Toast.makeText(this, "Permission is denied!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
