package sybeLia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * HTTP(S) GET of a page, as text or into a file. Redirects are followed, also from http to https.
 * When the system property {@value #BASE_PROPERTY} is set, every address is reached under that base
 * on this machine instead: {@code https://host/path} becomes {@code <base>/host/path}.
 */
public class HttpSgetData {

    public static final String BASE_PROPERTY = "biotoolkit.web.base";

    private SSLContext sslContext;

    public HttpSgetData() throws NoSuchAlgorithmException, KeyManagementException, NoSuchProviderException {
        sslContext = SSLContext.getInstance( "TLS" );
        sslContext.init( null, null, null );
    }

    public static boolean isJREhigherThan6() {
        String version = System.getProperty( "java.specification.version" );
        return !version.startsWith( "1." ) || Integer.parseInt( version.substring( 2 ) ) > 6;
    }

    /** The address to use for a URL the code names: under the base setting when it is set. */
    private static String localAddress( String url ) {
        String base = System.getProperty( BASE_PROPERTY );
        if ( base == null || base.isEmpty() ) {
            return url;
        }
        return base.replaceAll( "/+$", "" ) + "/" + url.replaceFirst( "^[A-Za-z]+://", "" );
    }

    public String getContent( String url ) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy( url, out );
        return out.toString( "UTF-8" );
    }

    public void downloadFile( String url, File out ) throws IOException {
        OutputStream os = new FileOutputStream( out );
        try {
            copy( url, os );
        } finally {
            os.close();
        }
    }

    private void copy( String url, OutputStream out ) throws IOException {
        String address = localAddress( url );
        for ( int redirects = 0; redirects < 10; redirects++ ) {
            HttpURLConnection connection = ( HttpURLConnection ) new URL( address ).openConnection();
            if ( connection instanceof HttpsURLConnection ) {
                ( ( HttpsURLConnection ) connection ).setSSLSocketFactory( sslContext.getSocketFactory() );
            }
            connection.setInstanceFollowRedirects( false );
            connection.setConnectTimeout( 30000 );
            connection.setReadTimeout( 120000 );
            int code = connection.getResponseCode();
            if ( code >= 300 && code < 400 && connection.getHeaderField( "Location" ) != null ) {
                address = new URL( new URL( address ), connection.getHeaderField( "Location" ) ).toString();
                connection.disconnect();
                continue;
            }
            if ( code != HttpURLConnection.HTTP_OK ) {
                connection.disconnect();
                throw new IOException( "HTTP " + code + " from " + address );
            }
            InputStream in = connection.getInputStream();
            try {
                byte[] buffer = new byte[ 65536 ];
                int n;
                while ( ( n = in.read( buffer ) ) != -1 ) {
                    out.write( buffer, 0, n );
                }
            } finally {
                in.close();
            }
            return;
        }
        throw new IOException( "Too many redirects from " + url );
    }
}
