/*
 * Describes one entity property and renders it as a self-closing property XML element carrying the
 * name, the fiber type from attributeTypeInfo, and required="true".
 */
package welmeto.rds.internal;

/**
 * Internal class
 */
public class AttributeInfo
  {
  public String attributeName;

  public TypeInfo attributeTypeInfo;

  public String getXML()
    {
    StringBuilder stringBuilder = new StringBuilder();

    stringBuilder.append( "<property name=" ).append( "\"" ).append( attributeName ).append( "\"" )
    .append( " " ).append( "type=" ).append( "\"" ).append( attributeTypeInfo.fiberType ).append( "\"" )
    .append( " " ).append( "required=\"true\"" ).append( "/>" );

    return stringBuilder.toString();
    }
  }
