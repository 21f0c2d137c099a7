package analytics

// One analytics event's time value.
class EventEntry(@JvmField val realtimeMs: Long)
