/*
 * Collects the entities and the service of a model and renders them as one XML string. Entities
 * come first, each opened with its type and closed after its attribute lines. The service element
 * follows, with one function line per method. serviceInfo and its function list must be set before
 * getXML is called.
 */
package welmeto.rds.internal;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Internal class
 */
public class ModelInfo
  {
  public ServiceInfo serviceInfo;

  /**
   * Entities keyed by their Java type, in the order they were added.
   */
  public Map<Type, EntityInfo> dataServiceEntityInfoMap = new LinkedHashMap<Type, EntityInfo>();

  public void addEntityInfo( Type type, EntityInfo entityInfo )
    {
    // Adding a type again replaces its entity but keeps its first place in the output.
    dataServiceEntityInfoMap.put( type, entityInfo );
    }

  /**
   * Emits the entities with their properties, then the service with one function line per method,
   * such as <function name="find" return-type="Order" arguments="id:int,name:string"/>.
   */
  public String getXML()
    {
    StringBuilder stringBuilder = new StringBuilder( "<model>\n" );

    for( EntityInfo entityInfo : dataServiceEntityInfoMap.values() )
      {
      appendTypeElement( stringBuilder, "entity", entityInfo.entityTypeInfo );

      for( AttributeInfo attributeInfo : entityInfo.attributeInfos )
        stringBuilder.append( attributeInfo.getXML() ).append( "\n" );

      stringBuilder.append( "</entity>\n" );
      }

    appendTypeElement( stringBuilder, "service", serviceInfo.serviceTypeInfo );

    for( FunctionInfo functionInfo : serviceInfo.functionInfos )
      {
      stringBuilder.append( "<function name=\"" ).append( functionInfo.functionName ).append( "\"" )
      .append( " return-type=\"" ).append( functionInfo.returnTypeInfo.fiberType ).append( "\"" )
      .append( " arguments=\"" );

      for( int i = 0; i < functionInfo.argumentInfos.size(); i++ )
        {
        ArgumentInfo argumentInfo = functionInfo.argumentInfos.get( i );
        // The comma goes before every argument but the first, giving for example
        // id:int,name:string; a method with no arguments gets an empty arguments attribute.
        stringBuilder.append( i == 0 ? "" : "," ).append( argumentInfo.argumentName ).append( ":" ).append( argumentInfo.argumentTypeInfo.fiberType );
        }

      stringBuilder.append( "\"/>\n" );
      }

    // Closes the service element that appendTypeElement opened, whose tag stays open for the
    // function lines.
    return stringBuilder.append( "</service>\n</model>" ).toString();
    }

  private static void appendTypeElement( StringBuilder stringBuilder, String element, TypeInfo typeInfo )
    {
    stringBuilder.append( "<" ).append( element ).append( " name=\"" ).append( typeInfo.fiberType ).append( "\"" )
    .append( " javaType=\"" ).append( typeInfo.javaType ).append( "\">\n" );
    }
  }
