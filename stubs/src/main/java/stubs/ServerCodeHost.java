package stubs;

import com.backendless.servercode.IBackendlessBootstrap;

/**
 * Stand-in for the server-code host: loads the bootstrap class named by the first argument, starts
 * it and stops it again.
 */
public class ServerCodeHost
  {
  public static void main( String[] args ) throws Exception
    {
    IBackendlessBootstrap bootstrap = (IBackendlessBootstrap) Class.forName( args[ 0 ] ).newInstance();

    bootstrap.onStart();
    System.out.println( args[ 0 ] + " started" );
    bootstrap.onStop();
    System.out.println( args[ 0 ] + " stopped" );
    }
  }
