/*
 * Runs a remote signing workflow in two stages. createWorkflow makes a workflow from a template
 * type, opens an activity on it, assigns recipients built from an IdDocument, and downloads the
 * resulting document. processWorkflow then submits data to that same activity and downloads the
 * updated document. Both stages share the workflowActivityId field, so createWorkflow, or an
 * outside write to that field, must come before processWorkflow. Each download arrives as a Base64
 * string; the braces are stripped from it and the rest is decoded to raw bytes.
 */
package com.zalvitix.paperless.util

import android.util.Base64
import com.zalvitix.paperless.data.remote.PaperlessApiClient
import com.zalvitix.paperless.data.remote.request.AssignWorkflowRequest
import com.zalvitix.paperless.data.remote.request.CreateWorkflowActivityRequest
import com.zalvitix.paperless.data.remote.request.CreateWorkflowRequest
import com.zalvitix.paperless.data.remote.request.MetadataSignature
import com.zalvitix.paperless.data.remote.request.ProcessWorkflowRequest
import com.zalvitix.paperless.model.IdDocument

class WorkflowManager {
    @JvmField
    var workflowActivityId: Int = 0

    /**
     * The calls must run in this order because each one needs an id from the previous reply: the
     * workflow id, then the activity id, then the assignment, then the download.
     */
    suspend fun createWorkflow(
        workflowTemplateType: Int,
        idDocument: IdDocument
    ): ByteArray {
        val idName = idDocument.fullName

        val createWorkflowResponse =
            PaperlessApiClient.paperlessService.createWorkflow(CreateWorkflowRequest(workflowTemplateType = workflowTemplateType))
        val workflowId = createWorkflowResponse.workflow_id

        val createWorkflowActivityRequest =
            CreateWorkflowActivityRequest(
                description = "This Document is signed by $idName",
                workflowId = workflowId,
            )
        val createWorkflowActivityResponse =
            PaperlessApiClient.paperlessService.createWorkflowActivity(createWorkflowActivityRequest)
        // The id is stored on the instance so that a later processWorkflow call addresses this
        // same activity.
        workflowActivityId = createWorkflowActivityResponse.workflow_activity_id

        // assign Workflow Recipients
        val assignWorkflowRequest = AssignWorkflowRequest.fromIdDocument(idDocument)
        val assignResponse = PaperlessApiClient.paperlessService.processPreview(
            workflowActivityId,
            assignWorkflowRequest
        )
        // Any status other than exactly 200, including other 2xx codes, throws a bare Exception,
        // and no download happens.
        if (assignResponse.code() != 200) {
            throw Exception()
        }

        // get new Embedded Document
        val downloadBase64Response = PaperlessApiClient.paperlessService.downloadBase64(workflowActivityId)
        // The !! throws NullPointerException when the response has no body.
        val body = downloadBase64Response.body()!!
        val base64String = readBodyString(body)
        // For example, a body of "{abc}" becomes "abc" before decoding, and NO_WRAP decoding
        // expects no line breaks.
        return Base64.decode(base64String.replace("{", "").replace("}", ""), Base64.NO_WRAP)
    }

    suspend fun processWorkflow(
        data: String,
        fileType: Int,
        jwt: String,
        email: String,
        location: String? = null
    ) : ByteArray? {
        // A non-null location is sent as the identity_kind of a MetadataSignature; without one,
        // the request carries null metadata.
        val metadata = if (location != null) {
            MetadataSignature(identity_kind = location)
        } else {
            null
        }
        val processWorkflowRequest = ProcessWorkflowRequest(
            data = data,
            fileType = fileType,
            metadata = metadata,
        )
        val processResponse = PaperlessApiClient.paperlessService.processWorkflowActivity(
            workflowActivityId,
            jwt,
            email,
            processWorkflowRequest)
        // Unlike createWorkflow, a non-200 reply gives null here instead of an exception.
        if (processResponse.code() != 200) {
            return null
        }
        val downloadBase64Response = PaperlessApiClient.paperlessService.downloadBase64(workflowActivityId)
        val body = downloadBase64Response.body()!!
        val base64String = readBodyString(body)
        return Base64.decode(base64String.replace("{", "").replace("}", ""), Base64.NO_WRAP)
    }
}
