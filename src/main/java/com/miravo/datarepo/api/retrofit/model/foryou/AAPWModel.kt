/*
 * Mutable record of an item's id type, name, integer image and flags.
 */
package com.miravo.datarepo.api.retrofit.model.foryou

data class AAPWModel(
    var idType:String= "",
    var displayName:String = "",
    var isSelected :Boolean = false,
    var image:Int =0,
    var isDistance:Boolean=   false,
    var isEditActivity:Boolean = false

)
