/*
 * Implements the Backendless server-code bootstrap with start and stop hooks that do nothing.
 */
package com.ralnevo;

import com.backendless.servercode.IBackendlessBootstrap;

public class Bootstrap implements IBackendlessBootstrap
  {
  @Override
  public void onStart()
    {
    }

  @Override
  public void onStop()
    {
    }
  }
