package com.evdanix.tool_core.entity;

/**
 * sku 的服务详情
 */
public class ServiceDetailEntity {
}
