/*
 * Request bodies for creating a workflow and its activity, and for sending a signature.
 */
package com.zalvitix.paperless.data.remote.request

/** A workflow from a template (the sign type, 7 or 8). */
data class CreateWorkflowRequest(val workflowTemplateType: Int)

data class CreateWorkflowActivityRequest(val description: String, val workflowId: Int)

/**
 * The signature sent for an activity: data is the Base64 image, fileType 1 = fingerprint,
 * 3 = face.
 */
data class ProcessWorkflowRequest(
    val data: String,
    val fileType: Int,
    val metadata: MetadataSignature?
)

/**
 * identity_kind may be null, and so may the whole metadata object.
 */
data class MetadataSignature(val identity_kind: String?)
