/*
 * Starts a JDK HttpServer on a free local port and sets HttpSgetData's base property to it. It
 * then checks that a request for any host reaches this server with the host name as the first path
 * segment, and that a 301 redirect is followed. The handler answers paths under /old.host/ with a
 * redirect and every other path with a body naming the path.
 */
package sybeLia;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class HttpSgetDataTest {

    private HttpServer server;

    /**
     * Clears the property after each test so it does not leak into later tests in the same JVM.
     */
    @After
    public void stop() {
        System.clearProperty( HttpSgetData.BASE_PROPERTY );
        server.stop( 0 );
    }

    @Test
    public void theBaseSettingSendsEveryHostToThisMachineAndRedirectsAreFollowed() throws Exception {
        server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
        server.createContext( "/", exchange -> {
            String path = exchange.getRequestURI().toString();
            if ( path.startsWith( "/old.host/" ) ) {
                // "/old.host/" is 10 characters, so /old.host/get/ath:X?a=1 is redirected to
                // /new.host/get/ath:X?a=1.
                exchange.getResponseHeaders().add( "Location", "/new.host/" + path.substring( 10 ) );
                exchange.sendResponseHeaders( 301, -1 );
            } else {
                byte[] body = ( "at " + path ).getBytes( "UTF-8" );
                exchange.sendResponseHeaders( 200, body.length );
                OutputStream os = exchange.getResponseBody();
                os.write( body );
                os.close();
            }
            exchange.close();
        } );
        server.start();
        // The trailing slash matters: the host of a requested URL is appended as a path segment
        // after it.
        System.setProperty( HttpSgetData.BASE_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/" );
        // The request for old.host becomes /old.host/get/ath:X?a=1 on the local server, with colon
        // and query kept. After the redirect, the body shows the new.host path that was finally
        // served.
        assertEquals( "at /new.host/get/ath:X?a=1", new HttpSgetData().getContent( "http://old.host/get/ath:X?a=1" ) );
    }
}
