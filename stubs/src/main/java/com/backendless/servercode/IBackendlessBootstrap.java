package com.backendless.servercode;

/**
 * Stand-in for the server-code host's bootstrap interface, written from its one implementor. The
 * host calls onStart when it loads the server code and onStop when it unloads it.
 */
public interface IBackendlessBootstrap
  {
  void onStart();

  void onStop();
  }
