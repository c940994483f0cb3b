package com.renbera.sz.pickupcar_tablet.jpush

import cn.jpush.android.service.JCommonService

/**
 * @describe JCommonService
 */
class KwPushService : JCommonService()
