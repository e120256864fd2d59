/*
 * Event stream type adding no members beyond those UnPeekLiveData provides.
 */
package com.tools.base.event

class EventLiveData<T>: UnPeekLiveData<T>()
