package com.bokecc.sdk.mobile.live.util.json.parser.k;

import com.bokecc.sdk.mobile.live.util.json.parser.ParserContext;

import java.lang.reflect.Type;

/**
 * Converts the value in a parser context to an object of a given type.
 */
public interface ObjectDeserializer {

    <T> T deserialze(ParserContext parser, Type type, Object fieldName);

    /** The token the parser should expect first (2: a number or string). */
    int getFastMatchToken();
}
