/*
 * Parses small XML documents with RequestParser and checks the adapted values: the plain element
 * kinds, references back to earlier objects, named objects, refused elements, and building the
 * three restriction kinds through SecurityRestrictionArgFactory.
 */
package welmeto.protocols.wolf;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

import welmeto.management.security.SecurityRestrictionArgFactory;
import welmeto.reader.NamedObject;
import welmeto.reader.ParseContext;
import welmeto.security.HostNameRestriction;
import welmeto.security.IPRangeRestriction;
import welmeto.security.SingleIPRestriction;
import welmeto.types.IAdaptingType;

public class RequestParserTest
{
  private static IAdaptingType parse( String xml ) throws Exception
  {
    // Builds a DOM from the string and parses only its root element with a fresh ParseContext, so
    // reference IDs resolve within one call.
    return RequestParser.instance().parseElement( DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse( new ByteArrayInputStream( xml.getBytes( "UTF-8" ) ) ).getDocumentElement(), new ParseContext() );
  }

  private static String field( String name, String value )
  {
    // Wraps one name and value in the Field element that an Object holds.
    return "<Field><Name>" + name + "</Name><Value>" + value + "</Value></Field>";
  }

  @Test
  public void everyElementKindAdaptsToItsJavaValue() throws Exception
  {
    // The object with referenceID 1 is registered, so the later Reference 1 can return it.
    Object[] values = (Object[]) parse( "<Array><Object referenceID=\"1\">"
            + field( "name", "<String> Ann </String>" ) + field( "age", "<Number>42</Number>" ) + field( "score", "<Number>2.5</Number>" )
            + field( "active", "<Boolean> TRUE </Boolean>" ) + field( "born", "<Date>1000</Date>" ) + field( "nick", "<Null/>" )
            + field( "tags", "<Array><String>a</String><Number>3000000000</Number></Array>" ) + "</Object>"
            + "<Reference>1</Reference>"
            + "<Object objectName=\"com.example.Point\">" + field( "x", "<Number>-1</Number>" ) + "</Object></Array>" ).defaultAdapt();

    HashMap person = (HashMap) values[ 0 ];
    // String text is trimmed: " Ann " becomes "Ann".
    assertEquals( "Ann", person.get( "name" ) );
    // A whole number that fits an int adapts to Integer 42; a fraction adapts to Double 2.5.
    assertEquals( 42, person.get( "age" ) );
    assertEquals( 2.5, person.get( "score" ) );
    // Boolean text is trimmed and read without regard to case, so " TRUE " gives true.
    assertEquals( true, person.get( "active" ) );
    // Date text is milliseconds since the epoch, so 1000 gives new Date(1000).
    assertEquals( new Date( 1000 ), person.get( "born" ) );
    // A Null field is still stored as a key, with a null value.
    assertTrue( person.containsKey( "nick" ) );
    assertNull( person.get( "nick" ) );
    // 3000000000 is beyond the int range, so it comes back as the double 3e9.
    assertArrayEquals( new Object[]{ "a", 3e9 }, (Object[]) person.get( "tags" ) );
    // Seven fields, including the null one.
    assertEquals( 7, person.size() );

    // the reference gives the earlier object again, and a named object adapts as its fields
    assertEquals( "Ann", ( (HashMap) values[ 1 ] ).get( "name" ) );
    assertEquals( -1, ( (HashMap) values[ 2 ] ).get( "x" ) );
    // An object is named either by a javascript_class_alias field or by an objectName attribute;
    // before adapting, parse returns a NamedObject in both cases.
    assertTrue( parse( "<Object>" + field( "javascript_class_alias", "<String>com.example.Point</String>" ) + "</Object>" ) instanceof NamedObject );
    assertTrue( parse( "<Object objectName=\"com.example.Point\"/>" ) instanceof NamedObject );
  }

  @Test
  public void xmlAndUnknownElementsAreRefused() throws Exception
  {
    for( String xml : new String[]{ "<XML/>", "<Unknown/>" } )
    {
      try
      {
        parse( xml );
        fail( xml );
      }
      catch( RuntimeException e )
      {
        // XML is refused with "not implemented yet", and an unknown tag with a message that ends
        // in its name.
        assertTrue( e.getMessage(), e.getMessage().equals( "not implemented yet" ) || e.getMessage().endsWith( "Unknown" ) );
      }
    }
  }

  @Test
  public void restrictionArgumentsOfTheThreeKinds() throws Exception
  {
    SecurityRestrictionArgFactory factory = new SecurityRestrictionArgFactory();

    // Type 0 gives a single address, 1 a range built from SubnetAddress and SubnetMask, and 2 a
    // host name; the results are compared with equals.
    assertEquals( new SingleIPRestriction( "10.1.2.3" ), factory.createObject( parse( "<Object>"
            + field( "Type", "<Number>0</Number>" ) + field( "IPAddress", "<String>10.1.2.3</String>" ) + "</Object>" ) ) );
    assertEquals( new IPRangeRestriction( "10.0.0.0", "255.0.0.0" ), factory.createObject( parse( "<Object>"
            + field( "Type", "<Number>1</Number>" ) + field( "SubnetAddress", "<String>10.0.0.0</String>" )
            + field( "SubnetMask", "<String>255.0.0.0</String>" ) + "</Object>" ) ) );
    assertEquals( new HostNameRestriction( "*.example.com" ), factory.createObject( parse( "<Object>"
            + field( "Type", "<Number>2</Number>" ) + field( "HostName", "<String>*.example.com</String>" ) + "</Object>" ) ) );
  }
}
