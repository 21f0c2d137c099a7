package datasource

import java.io.FilterInputStream
import java.io.InputStream

// The stream that a playlist is read from.
class SourceStream(input: InputStream) : FilterInputStream(input)
