/*
 * Finish callback for CountdownTimer that posts an EventAnswerResult with eventCode 3 on the
 * default EventBus; one stateless shared instance serves every timer.
 */
package com.evdanix.qbankbase.ui.answer

import com.evdanix.qbankbase.bean.event.EventAnswerResult
import com.evdanix.qbankbase.data.CountdownTimer
import org.greenrobot.eventbus.EventBus

/**
 * 发送答题结果事件
 */
internal class AnswerCardSubmitListener private constructor() : CountdownTimer.FinishCallback {
    companion object {
        val instance = AnswerCardSubmitListener()
    }

    override fun onFinish() {
        val eventResult = EventAnswerResult()
        eventResult.eventCode = 3
        (EventBus.getDefault()).post(eventResult)
    }
}
