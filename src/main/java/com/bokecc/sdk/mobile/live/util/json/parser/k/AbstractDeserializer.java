/*
 * Template for deserializers: the public entry pulls the raw value out of the ParserContext once
 * and passes it in, so subclasses convert val without reading the context themselves.
 */
package com.bokecc.sdk.mobile.live.util.json.parser.k;

import com.bokecc.sdk.mobile.live.util.json.parser.ParserContext;

import java.lang.reflect.Type;

/**
 * Base of the value deserializers: takes the raw value from the parser context and hands it to
 * the subclass's conversion.
 */
public abstract class AbstractDeserializer implements ObjectDeserializer {

    @Override
    public <T> T deserialze(ParserContext parser, Type type, Object fieldName) {
        return deserialze(parser, type, fieldName, parser.getValue());
    }

    protected abstract <T> T deserialze(ParserContext parser, Type clazz, Object fieldName, Object val);
}
