/*
 * Shows the identity data read over NFC from a citizen card or passport, then offers a next step
 * that depends on the scan type. Callers build the launch intent with createIntent, which carries
 * a ScanId. onCreate checks that ScanId, fills the screen through bindCitizenCard or bindPassport,
 * and wires the buttons. The sign-up paths first run a face scan through scanLauncher, which
 * writes the returned JWT and a face-authorized flag into scanId before moving on. The signing
 * path instead hands the document and a sign type to ConfirmActivity.
 */
package com.zalvitix.paperless.ui.scan_id

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.taldezo.icao.IdDocumentInfoBinding
import com.taldezo.icao.model.v2.request.DocumentType
import com.taldezo.icao.nfc.NfcInfo
import com.zalvitix.paperless.model.toIdDocument
import com.zalvitix.paperless.ui.acs.AcsSimCardActivity
import com.zalvitix.paperless.ui.base.DisableBackPressActivity
import com.zalvitix.paperless.ui.confirm_workflow.ConfirmActivity
import com.zalvitix.paperless.ui.sign_up.FinishEidSignUpActivity
import com.zalvitix.paperless.util.base64ToBitmap
import com.zalvitix.paperless.util.getSerializableExtraCompat
import com.zalvitix.paperless.util.showToast

class IdDocumentInfoActivity : DisableBackPressActivity<IdDocumentInfoBinding>() {

    /**
     * Read once, on first use, from the "scanId" extra that createIntent stores. Later writes to
     * jwt and isFaceAuthorized go to this same object, so startFaceSignUp sees them.
     */
    private val scanId: ScanId by lazy {
        intent.getSerializableExtraCompat<ScanId>("scanId")!!
    }

    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val scanLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            val data = activityResult.data
            // A result only counts when it is RESULT_OK, has data and carries a "JWT" string. Any
            // other result leaves scanId unchanged, so the user can try the face scan again.
            if (activityResult.resultCode == RESULT_OK && data != null) {
                val jwt = data.getStringExtra("JWT")
                if (jwt != null) {
                    scanId.jwt = jwt
                    // Setting this flag makes the next startFaceSignUp call skip the face scan and
                    // go straight to finishing sign-up.
                    scanId.isFaceAuthorized = true
                    // Scan type 2002 never launches the face scan, so only 2001 and 2003 continue
                    // from here.
                    when (scanId.scanType) {
                        2001 -> startFaceSignUp()
                        2003 -> openSimCardActivity()
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.back.setOnClickListener { finish() }
        binding.logout.setOnClickListener { logout() }
        val nfcInfo = scanId.nfcInfo
        // nfcInfo is always required, but subjectId may be null only for 2003. For example, a 2003
        // scan with no subjectId passes this check, while a 2002 scan with no subjectId finishes
        // here.
        if (nfcInfo == null || (scanId.subjectId == null && scanId.scanType != 2003)) {
            showToast(this, "ERROR")
            finish()
            return
        }
        when (nfcInfo.documentType) {
            DocumentType.CITIZEN_CARD -> bindCitizenCard(nfcInfo)
            DocumentType.PASSPORT -> bindPassport(nfcInfo)
            else -> {
                showToast(this, "UNSUPPORTED DOCUMENT TYPE")
                finish()
            }
        }
        // The scan type decides which actions are offered: 2001 sign-up, 2002 signing, 2003 SIM sign-up
        when (scanId.scanType) {
            2001 -> {
                binding.logout.visibility = View.GONE
                binding.continueButton.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        startFaceSignUp()
                    }
                }
            }

            2002 -> {
                binding.signType7.visibility = View.VISIBLE
                binding.signType8.visibility = View.VISIBLE
                binding.signType7.setOnClickListener {
                    // The lambda captures the nfcInfo that was checked in onCreate, so the
                    // ConfirmActivity intent is built from that value when the button is tapped.
                    openConfirmActivity(7, nfcInfo)
                }
                binding.signType8.setOnClickListener {
                    openConfirmActivity(8, nfcInfo)
                }
            }

            2003 -> {
                binding.continueButton.visibility = View.VISIBLE
                binding.simCardHint.visibility = View.VISIBLE
                binding.continueButton.setOnClickListener {
                    openSimCardActivity()
                }
            }

            else -> {
                showToast(this, "INVALID SCAN TYPE")
                finish()
            }
        }
    }

    private fun bindCitizenCard(nfcInfo: NfcInfo) {
        binding.apply {
            // faceImageBase64 is decoded to a Bitmap through base64ToBitmap before it is shown.
            faceImage.setImageBitmap(nfcInfo.faceImageBase64.base64ToBitmap())
            fullName.text = nfcInfo.full_name
            // gender is shown through toString, so the label shows whatever that value prints.
            gender.text = nfcInfo.gender.toString()
            nationality.text = nfcInfo.nationality
            ethnic.text = nfcInfo.ethnic
            religion.text = nfcInfo.religion
            dob.text = nfcInfo.dob
            placeOfOrigin.text = nfcInfo.place_of_origin
            address.text = nfcInfo.address
            personalIdentification.text = nfcInfo.personal_identification
            // One parent name goes into parentName2. Two names fill parentName1 and then parentName2. Any other count leaves
            // both fields unset.
            when (nfcInfo.parent_names.size) {
                1 -> {
                    parentName2.text = nfcInfo.parent_names[0]
                }

                2 -> {
                    parentName1.text = nfcInfo.parent_names[0]
                    parentName2.text = nfcInfo.parent_names[1]
                }
            }
            // Unlike bindPassport, citizen-card fields are assigned without any empty-string
            // fallback.
            spouse.text = nfcInfo.fullname_of_spouse
            personalNumber.text = nfcInfo.personal_number
            exValue.text = nfcInfo.ex_value
            country.text = nfcInfo.country
            doi.text = nfcInfo.doi
            doe.text = nfcInfo.doe
            mrz.text = nfcInfo.mrz
        }
    }

    /**
     * Passport fields may be null, so they fall back to empty strings. Passports also show the
     * document number and issuance place, and reveal documentNumberRow and issuancePlaceRow.
     */
    private fun bindPassport(nfcInfo: NfcInfo) {
        binding.apply {
            faceImage.setImageBitmap(nfcInfo.faceImageBase64.base64ToBitmap())
            fullName.text = nfcInfo.full_name ?: ""
            gender.text = nfcInfo.gender.toString()
            nationality.text = nfcInfo.nationality ?: ""
            ethnic.text = nfcInfo.ethnic ?: ""
            religion.text = nfcInfo.religion ?: ""
            dob.text = nfcInfo.dob ?: ""
            placeOfOrigin.text = nfcInfo.place_of_origin ?: ""
            address.text = nfcInfo.address ?: ""
            personalIdentification.text = nfcInfo.personal_identification ?: ""
            personalNumber.text = nfcInfo.personal_number ?: ""
            country.text = nfcInfo.country ?: ""
            doi.text = nfcInfo.doi ?: ""
            doe.text = nfcInfo.doe ?: ""
            mrz.text = nfcInfo.mrz ?: ""
            // These two fields are assigned without a fallback, and their rows are only made
            // visible on the passport path.
            documentNumber.text = nfcInfo.document_number
            documentNumberRow.visibility = View.VISIBLE
            issuancePlace.text = nfcInfo.issuance_place
            issuancePlaceRow.visibility = View.VISIBLE
        }
    }

    private fun openSimCardActivity() {
        // This activity finishes after starting the SIM card screen, so Back from that screen does
        // not return here.
        startActivity(Intent(this, AcsSimCardActivity::class.java))
        finish()
    }

    /**
     * ConfirmActivity reads these extras. Buttons signType7 and signType8 pass sign types 7 and 8.
     */
    private fun openConfirmActivity(signType: Int, nfcInfo: NfcInfo) {
        val intent = Intent(this, ConfirmActivity::class.java).apply {
            putExtra(SIGN_TYPE_EXTRA, signType)
            // The DG3 data from scanId is passed to toIdDocument along with nfcInfo to build the
            // document extra.
            putExtra(ID_DOCUMENT_EXTRA, nfcInfo.toIdDocument(scanId.dg3))
            putExtra("subjectId", scanId.subjectId)
        }
        // This activity stays open, so the user can come back and pick the other sign type.
        startActivity(intent)
    }

    override fun createBinding(): IdDocumentInfoBinding {
        return IdDocumentInfoBinding.inflate(layoutInflater)
    }

    /**
     * Runs in two rounds. The first call launches the face scan with scanId. Once the scan result
     * sets isFaceAuthorized and jwt, the call from scanLauncher opens FinishEidSignUpActivity with
     * that JWT.
     */
    private fun startFaceSignUp() {
        if (!scanId.isFaceAuthorized) {
            scanLauncher.launch(ScanFaceActivity.createIntent(this, scanId))
            return
        }
        startActivity(FinishEidSignUpActivity.IntentFactory.newIntent(this, scanId.jwt))
    }

    companion object {
        const val SIGN_TYPE_EXTRA = "sign_type"
        const val ID_DOCUMENT_EXTRA = "idDocument"

        /**
         * Stores the ScanId under "scanId", the key read by the scanId property, so the two must
         * stay the same.
         */
        fun createIntent(context: Context, scanId: ScanId): Intent {
            return Intent(context, IdDocumentInfoActivity::class.java).apply {
                putExtra("scanId", scanId)
            }
        }

    }
}
