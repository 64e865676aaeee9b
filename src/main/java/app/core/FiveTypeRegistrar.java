package app.core;

import M2.P_2;
import M2.S_2;
import M2.T_2;
import util.Helpers;

public final class FiveTypeRegistrar implements x3.d_2 {
  public static final FiveTypeRegistrar INSTANCE = new FiveTypeRegistrar();
  
  static {
    Helpers.buildDescriptor(Helpers.propertyOf(T_2.class, new P_2(1, S_2.DEFAULT)));
    Helpers.buildDescriptor(Helpers.propertyOf(T_2.class, new P_2(2, S_2.DEFAULT)));
    Helpers.buildDescriptor(Helpers.propertyOf(T_2.class, new P_2(3, S_2.DEFAULT)));
    Helpers.buildDescriptor(Helpers.propertyOf(T_2.class, new P_2(4, S_2.DEFAULT)));
    Helpers.buildDescriptor(Helpers.propertyOf(T_2.class, new P_2(5, S_2.DEFAULT)));
  }
  
  @Override
  public final void a(Object value, Object context) {
    throw Helpers.unexpectedValue(value);
  }
}
