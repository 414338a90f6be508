/*
 * Carries no data; posting it on the EventBus makes GuideInviteActivity finish.
 */
package com.sydato.android.attendance.event;

public class CloseGuideInviteEvent {
}
