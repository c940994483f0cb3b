package com.renbera.sz.module_order.synthesize.activity

import android.view.View
import com.renbera.sz.baselibs.base.BaseMvpActivity
import com.renbera.sz.module_order.synthesize.mvp.contract.RapidOrderTimeContract

class RapidOrderTimeActivity : BaseMvpActivity<RapidOrderTimeContract.View,
        RapidOrderTimeContract.Presenter>(), RapidOrderTimeContract.View, View.OnClickListener {


    // Screen codes, each read through its own getter.
    companion object {
        /**
         * Every code must be different from all the others in this list. A caller that compares a
         * returned code cannot tell two screens apart if they share a value. 19 and 25 are unused,
         * so either one is free for a new code.
         */
        fun getALBUMCODE(): Int {
            return ALBUMCODE
        }

        /**
         * Only this companion can change a private var, and nothing here reassigns it, so each
         * getter returns its starting value.
         */
        private var ALBUMCODE = 10

        fun getMEMBERMEAL(): Int {
            return MEMBERMEAL
        }

        private var MEMBERMEAL = 11

        fun getWORKINGTIME(): Int {
            return WORKINGTIME
        }

        private var WORKINGTIME = 12

        fun getADDITIONAL(): Int {
            return ADDITIONAL
        }

        private var ADDITIONAL = 13

        fun getPARTS(): Int {
            return PARTS
        }

        private var PARTS = 14

        fun getWORKINGEDIT(): Int {
            return WORKINGEDIT
        }

        private var WORKINGEDIT = 15

        fun getPARTSEDIT(): Int {
            return PARTSEDIT
        }

        private var PARTSEDIT = 16

        fun getMEALPARTS(): Int {
            return MEALPARTS
        }

        private var MEALPARTS = 17

        fun getCHOOSE(): Int {
            return CHOOSE
        }

        private var CHOOSE = 18

        fun getBUYMEAL(): Int {
            return BUYMEAL
        }

        private var BUYMEAL = 20

        fun getPARTSSEARCH(): Int {
            return PARTSSEARCH
        }

        private var PARTSSEARCH = 21

        fun getADDITIONSEARCH(): Int {
            return ADDITIONSEARCH
        }

        private var ADDITIONSEARCH = 22

        fun getMEALPARTSSEARCH(): Int {
            return MEALPARTSSEARCH
        }

        private var MEALPARTSSEARCH = 23

        fun getWORKINTTIMESEARCH(): Int {
            return WORKINTTIMESEARCH
        }

        private var WORKINTTIMESEARCH = 24

        fun getADDITIONEDIT(): Int {
            return ADDITIONEDIT
        }

        private var ADDITIONEDIT = 26

        fun getVINCODE(): Int {
            return VINCODE
        }

        private var VINCODE = 27

        fun getCREATE(): Int {
            return CREATE
        }

        private var CREATE = 28

        fun getTAXES(): Int {
            return TAXES
        }

        private var TAXES = 29

        fun getMANAGEMENT(): Int {
            return MANAGEMENT
        }

        private var MANAGEMENT = 30

        fun getWORKINTTIMENEW(): Int {
            return WORKINTTIMENEW
        }

        private var WORKINTTIMENEW = 31

        fun getPARTSNEW(): Int {
            return PARTSNEW
        }

        private var PARTSNEW = 32

        fun getOPEN_MORE_ALBUM(): Int {
            return OPEN_MORE_ALBUM
        }

        /**
         * 33 is the highest code in use. A new code above it cannot clash with an existing one.
         */
        private var OPEN_MORE_ALBUM = 33

    }

}
