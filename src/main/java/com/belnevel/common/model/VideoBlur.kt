package com.belnevel.common.model

import json.JsonKey
import java.io.Serializable

data class VideoBlur(
    @JsonKey("vblur_status")
    var vblurStatus:Int = 0
):Serializable
