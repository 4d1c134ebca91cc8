/*
 * Callback that ignores its string result; used as the picker's cancel handler.
 */
package com.camera.galdevio.newupink.activity

import unnamed.ActionCallback

object StringCallbackNoop : ActionCallback<String> {
    override fun onResult(event: String) = Unit
}
