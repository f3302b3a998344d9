/*
 * Holds one course item's fields as mutable properties with defaults, so an instance is usable
 * before any field is set; its teachers are nested TeacherList entries in a list that starts
 * empty.
 */
package com.android.duia.courses.model

class GoodsBean{
    class TeacherList{
        var id: Int = 0
        /**
         * Only nullable teacher field; the other teacher fields default to empty text or zero.
         */
        var nickName: String? = null
        var userName: String = ""
        var bigImg: String = ""
        var smallImg: String = ""
    }
    var id:Int =0
    var appCoverUrl:String = ""
    var description:String = ""
    var descriptionTwo:String = ""
    var name:String = ""
    var activityStatus:Int = 0
    var zeroBuy:Int = 0
    var activityType:Int = 0
    var charge:Int = 0
    var purchased:Boolean = false
    var teacherList:MutableList<TeacherList> = mutableListOf<TeacherList>()
    var courseType:Int = 0
    /**
     * Stays null until assigned, unlike most fields here, which default to zero, false or empty.
     */
    var payResult: PayResult? = null
    var enrollNum:Int = 0
    var classStart:Long = 0
    var startDate:Long = 0
    var endDate:Long = 0
    var respStuNum:Int = 0
    var classTypeId:Int = 0
    var realPrice:Float = 0f
    var costPrice:Float = 0f
}
