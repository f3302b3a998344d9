package com.evdanix.ai_class.event;

/**
 * 学籍卡已填写，由宿主通过 AiClassFrameHelper.handleRollCardFillEvent 发出
 */
public class RollCardFillEvent {
}
