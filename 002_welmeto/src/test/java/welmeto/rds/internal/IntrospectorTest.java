/*
 * Checks that an Introspector built from a class name turns that class into an XML model. Its
 * public methods, static ones included, become functions with mapped type names. The complex types
 * reachable from their signatures become entities, whose public fields and getters are listed as
 * properties. It also checks that an unknown name raises ClassNotFoundException, and how the two
 * scanner behaviors record the types they are handed. The nested classes exist only to be
 * introspected.
 */
package welmeto.rds.internal;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class IntrospectorTest
{
  public enum Status
  {
    OPEN, SHIPPED
  }

  public static class Order
  {
    public Order previous;
    public Date created;
    public Status status;

    public List<Item> getItems()
    {
      return null;
    }
  }

  public static class Item
  {
    public double price;
  }

  public static class OrderService
  {
    public Order find( int id )
    {
      return null;
    }

    public void ship( Item[] items )
    {
    }

    public static void note( long number, boolean urgent, String text, char mark )
    {
    }

    public List<Order> search( Map<String, Object> filter )
    {
      return null;
    }

    /**
     * Package-private, so it must stay out of the model: the final count of four functions depends
     * on it being left out.
     */
    void hidden()
    {
    }
  }

  /**
   * Counts the occurrences of part in text. Quoting stops part from being read as a regex, and the
   * limit of -1 keeps trailing empty pieces, so a match at the very end still counts: "a<b<"
   * splits into "a", "b" and "", which gives 2.
   */
  private static int count( String text, String part )
  {
    return text.split( java.util.regex.Pattern.quote( part ), -1 ).length - 1;
  }

  @Test
  public void introspectionListsFunctionsAndTheEntitiesTheyReach() throws Exception
  {
    String xml = new Introspector( OrderService.class.getName() ).getClassDataAsXMLString();

    assertTrue( xml.startsWith( "<model>" ) && xml.endsWith( "</model>" ) );
    assertTrue( xml.contains( "<service name=\"OrderService\" javaType=\"IntrospectorTest$OrderService\">" ) );
    assertTrue( xml.contains( "<function name=\"find\" return-type=\"Order\" arguments=\"id:int\"/>" ) );
    assertTrue( xml.contains( "<function name=\"ship\" return-type=\"void\" arguments=\"items:Item[]\"/>" ) );
    // The static method is listed too, with long mapped to Number, boolean kept as boolean, and
    // both String and char mapped to string.
    assertTrue( xml.contains( "<function name=\"note\" return-type=\"void\" arguments=\"number:Number,urgent:boolean,text:string,mark:string\"/>" ) );
    // A List of entities comes out as opaque[], and a Map as plain opaque.
    assertTrue( xml.contains( "<function name=\"search\" return-type=\"opaque[]\" arguments=\"filter:opaque\"/>" ) );
    assertEquals( 4, count( xml, "<function " ) );

    // The self-reference stays typed as Order, Date becomes date, the enum becomes string, and
    // getItems appears as the property items.
    assertTrue( xml.contains( "<entity name=\"Order\" javaType=\"welmeto.rds.internal.IntrospectorTest.Order\">\n"
            + "<property name=\"previous\" type=\"Order\" required=\"true\"/>\n"
            + "<property name=\"created\" type=\"date\" required=\"true\"/>\n"
            + "<property name=\"status\" type=\"string\" required=\"true\"/>\n"
            + "<property name=\"items\" type=\"opaque[]\" required=\"true\"/>\n</entity>" ) );
    assertTrue( xml.contains( "<entity name=\"Item\" javaType=\"welmeto.rds.internal.IntrospectorTest.Item\">\n"
            + "<property name=\"price\" type=\"Number\" required=\"true\"/>\n</entity>" ) );
    // maps, enums and mapped types get no entity, and each complex type one
    assertEquals( 2, count( xml, "<entity " ) );
  }

  @Test( expected = ClassNotFoundException.class )
  public void unknownDestinationIsNotFound() throws Exception
  {
    new Introspector( "NoSuchDestination" ).getClassDataAsXMLString();
  }

  @Test
  public void scannerBehaviorsGiveShortNamesAndTheLocatedType()
  {
    GetServicesBehavior services = new GetServicesBehavior();
    // The third argument is what later comes back as typePosition.
    services.typeFound( String.class, 0, 1 );
    services.typeFound( int.class, 0, 2 );
    assertFalse( services.done() );
    // serviceName is the full class name and shortName the simple one, while a primitive keeps its
    // own name. Adding types never makes this behavior done.
    assertEquals( "java.lang.String", services.getResult().get( 0 ).serviceName );
    assertEquals( "String", services.getResult().get( 0 ).shortName );
    assertEquals( "int", services.getResult().get( 1 ).shortName );
    assertEquals( 2, services.getResult().get( 1 ).typePosition );

    // It is done only when a type arrives with the same two numbers given here: (1,1) does not
    // match and (1,2) does, so Integer becomes the result.
    LocateTypeBehavior locate = new LocateTypeBehavior( 1, 2 );
    locate.typeFound( String.class, 1, 1 );
    assertFalse( locate.done() );
    locate.typeFound( Integer.class, 1, 2 );
    assertTrue( locate.done() );
    assertEquals( Integer.class, locate.getResult() );
  }
}
