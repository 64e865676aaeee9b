/*
 * Encoder singleton whose static block builds five field descriptors, tagged 1 through 5 with
 * default int encoding, none of which is stored in a field. Its encode method accepts no value: it
 * throws for every input.
 */
package app.core;

import encoders.FieldProperty;
import encoders.IntEncoding;
import encoders.ObjectEncoder;
import encoders.TagProperty;
import util.Helpers;

public final class FiveTypeRegistrar implements ObjectEncoder {
  public static final FiveTypeRegistrar INSTANCE = new FiveTypeRegistrar();
  
  static {
    Helpers.buildDescriptor(Helpers.propertyOf(FieldProperty.class, new TagProperty(1, IntEncoding.DEFAULT)));
    Helpers.buildDescriptor(Helpers.propertyOf(FieldProperty.class, new TagProperty(2, IntEncoding.DEFAULT)));
    Helpers.buildDescriptor(Helpers.propertyOf(FieldProperty.class, new TagProperty(3, IntEncoding.DEFAULT)));
    Helpers.buildDescriptor(Helpers.propertyOf(FieldProperty.class, new TagProperty(4, IntEncoding.DEFAULT)));
    Helpers.buildDescriptor(Helpers.propertyOf(FieldProperty.class, new TagProperty(5, IntEncoding.DEFAULT)));
  }
  
  @Override
  public final void encode(Object value, Object context) {
    // Any value reaching this encoder throws whatever Helpers.unexpectedValue returns, so the
    // class can never encode a value.
    throw Helpers.unexpectedValue(value);
  }
}
