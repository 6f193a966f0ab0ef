package com.synetec.app243826.Mvvm.views.activity.MainActivity

/**
 * An entry of the home menu map. NewMainActivity only holds a list of them (apiResponse) and reads
 * no member.
 */
class HomeMenuMapNew
