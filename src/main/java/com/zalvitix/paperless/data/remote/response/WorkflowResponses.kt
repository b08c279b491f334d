/*
 * Reply bodies that each carry only the new id.
 */
package com.zalvitix.paperless.data.remote.response

data class CreateWorkflowResponse(val workflow_id: Int)

data class CreateWorkflowActivityResponse(val workflow_activity_id: Int)
