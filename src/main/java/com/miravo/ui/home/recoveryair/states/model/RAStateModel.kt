/*
 * One statistic: a label string resource id and value text that defaults to empty.
 */
package com.miravo.ui.home.recoveryair.states.model

data class RAStateModel(
  val fieldTitleId: Int,
  val fieldValue: String = ""
)
