/*
 * Pairs an action string with an optional payload for posting.
 */
package com.bravovex.event

data class MessageEvent(val action: String, val message: Any?)
