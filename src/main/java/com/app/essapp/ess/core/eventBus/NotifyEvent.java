/*
 * Carries no data; the event's type alone is the signal.
 */
package com.app.essapp.ess.core.eventBus;

public class NotifyEvent
{
}
