/*
 * Mutable name and flag; toString gives e.g. "name:null ifCheck:false".
 */
package com.renbera.sz.pickupcar_tablet.bean

class CheckEmp (
     var name:String?,
     var ifCheck:Boolean )

{
     public override fun toString(): String {
         return "name:"+name+" ifCheck:"+ifCheck
     }

 }
