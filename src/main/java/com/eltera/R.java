package com.eltera;

public final class R {
  private R() {}
}
