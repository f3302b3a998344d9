package com.evdanix.teacher.bean;

/**
 * 面试经验列表（InterviewService.getInterviewVideoList）的一项；调用方不读它的字段。
 */
public class InterviewVideo {
}
