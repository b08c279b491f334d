/*
 * Recipient details for a workflow preview, copied field by field from an IdDocument.
 */
package com.zalvitix.paperless.data.remote.request

import com.zalvitix.paperless.model.IdDocument

/** The recipient (signer) of a workflow activity, taken from the ID document. */
data class AssignWorkflowRequest(
    val fullName: String?,
    val personalNumber: String?,
    val dob: String?,
    val nationality: String?,
    val address: String?
) {
    companion object {
        /**
         * Maps the document's id to personalNumber; the other four fields copy across under the
         * same names, null included.
         */
        fun fromIdDocument(idDocument: IdDocument) = AssignWorkflowRequest(
            fullName = idDocument.fullName,
            personalNumber = idDocument.id,
            dob = idDocument.dob,
            nationality = idDocument.nationality,
            address = idDocument.address
        )
    }
}
