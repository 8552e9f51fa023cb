/*
 * Checks that running the stub host with the Bootstrap class name prints a started line and then a
 * stopped line, capturing standard output meanwhile.
 */
package com.ralnevo;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import stubs.ServerCodeHost;

public class BootstrapTest
{
  @Test
  public void hostStartsAndStopsTheBootstrap() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream console = System.out;
    System.setOut( new PrintStream( out, true ) );
    try
    {
      ServerCodeHost.main( new String[]{ Bootstrap.class.getName() } );
    }
    finally
    {
      System.setOut( console );
    }
    // Carriage returns are removed so the check also passes with Windows line endings.
    assertEquals( "com.ralnevo.Bootstrap started\ncom.ralnevo.Bootstrap stopped\n", out.toString().replace( "\r", "" ) );
  }
}
