package media

// The media that an event is about.
class MediaData(@JvmField val trackType: Int)
