/*
 * A CBOR decoding error that passes no message or cause to SerializationException.
 */
package kotlinx.serialization.cbor

import kotlinx.serialization.SerializationException

class CBORDecodingException protected constructor() : SerializationException(null, null)
