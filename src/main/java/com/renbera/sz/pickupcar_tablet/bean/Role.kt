package com.renbera.sz.pickupcar_tablet.bean

/**
 * 角色权限数据类
 * @property rolePic 角色的图标
 * @property roleName 角色的名称
 */
data class Role (
    val rolePic:Int, //角色的图标
    val roleName:String //角色的名称
)
