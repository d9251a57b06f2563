/*
 * Request body for a CRM opt-in, with Gson renaming fields to lowercase JSON keys.
 */
package be.zaltator.ketnet.data.model

import com.google.gson.annotations.SerializedName

data class CrmOptIn(
    val email: String,
    @SerializedName("firstname")
    val firstName: String,
    @SerializedName("optins")
    val optIns: List<String> = listOf("88")
)
