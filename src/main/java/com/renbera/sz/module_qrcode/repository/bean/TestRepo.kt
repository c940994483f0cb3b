/*
 * Plain holder pairing a part name with an integer total stock count.
 */
package com.renbera.sz.module_qrcode.repository.bean

class TestRepo(var partName:String, var repoTotal:Int)
