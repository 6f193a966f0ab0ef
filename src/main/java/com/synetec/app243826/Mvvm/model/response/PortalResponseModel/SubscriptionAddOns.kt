/*
 * Groups add-on features, each with an Int status. The consent form and customer support entries
 * also carry data. When built from its defaults, every block nests default instances, so a chain
 * such as consent_form_feature?.data?.form_title ends at an empty string rather than null.
 */
package com.synetec.app243826.Mvvm.model.response.PortalResponseModel

data class SubscriptionAddOns(
    val consent_form_feature: ConsentFormFeature? = ConsentFormFeature(),
    val customer_support_modules: CustomerSupportModules? = CustomerSupportModules(),
    val language_support_feature: Feature? = Feature(),
    val multisite_support_feature: Feature? = Feature(),
    val white_label_feature: WhiteLabelFeature? = WhiteLabelFeature()
) {
    /**
     * The language and multisite entries share this one type, which holds only a status.
     */
    data class Feature(
        val status: Int? = 0
    )

    data class ConsentFormFeature(
        val status: Int? = 0,
        val data: ConsentForm? = ConsentForm()
    )

    data class ConsentForm(
        val form_bool: Int? = 0,
        val form_title: String? = "",
        val form_description: String? = ""
    )

    data class CustomerSupportModules(
        val status: Int? = 0,
        val data: List<SupportModule>? = ArrayList()
    )

    /**
     * Describes one support module: its name, its own Int status, and the URL, script, group id
     * and licence id strings held in module_data.
     */
    data class SupportModule(
        val module: String? = "",
        val module_status: Int? = 0,
        val module_data: ModuleData? = ModuleData()
    )

    data class ModuleData(
        val module_url: String? = "",
        val module_script: String? = "",
        val module_group_id: String? = "",
        val module_licence_id: String? = ""
    )
}
