package com.renbera.sz.module_car.bean

/**
 * One stored photo shown in a grid. scale is the width-to-height ratio; 0 means not measured yet.
 */
class DataPic(var url: String?, width: Int, height: Int, var scale: Float?)
