/*
 * Empty marker class; an instance carries no data beyond its type.
 */
package com.evdanix.nps_sdk.bean;

public class CloseNpsGiveMarkActivityEvent {
}
