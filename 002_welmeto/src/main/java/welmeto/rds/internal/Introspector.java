/*
 * Builds an XML description of the service class registered for a destination: its methods with
 * their argument and return types, plus the data types those types reach. The destination id is
 * resolved to a class through the registry and scanned into a service model. createServiceInfo
 * walks its methods and arguments, includeTypeMetadata gathers entity types into one shared
 * ModelInfo, and getFiberEquivalentType names each type.
 */
package welmeto.rds.internal;

import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.ResultSet;
import java.util.ArrayList;

import welmeto.management.servicebrowser.Service;
import welmeto.management.servicebrowser.ServiceDataType;
import welmeto.management.servicebrowser.ServiceDataTypeField;
import welmeto.management.servicebrowser.ServiceMethod;
import welmeto.management.servicebrowser.ServiceMethodArg;
import welmeto.management.servicebrowser.ServiceNode;
import welmeto.management.servicebrowser.ServiceScanner;
import welmeto.registry.ServiceRegistry;
import welmeto.util.ClassLoaders;
import welmeto.util.ClassUtils;
import welmeto.util.reflect.TypeUtils;

public class Introspector
  {

  private String destinationId;

  public Introspector( String destinationId )
    {
    this.destinationId = destinationId;
    }

  public String getClassDataAsXMLString() throws ClassNotFoundException, IOException
    {
    // The registry gives the class name for the destination, and the loaded class's name is what
    // the scanner reads.
    String typeName = ServiceRegistry.getMapping( this.destinationId );
    Class type = ClassLoaders.loadClass( typeName );
    ServiceScanner scanner = new ServiceScanner();
    Service service = scanner.loadService( type.getName() );

    // One model is shared by all the calls below, so entities found through any method end up in a
    // single XML document.
    ModelInfo model = new ModelInfo();
    model.serviceInfo = createServiceInfo( service, model );

    return model.getXML();
    }


  private ServiceInfo createServiceInfo( Service service, ModelInfo model )
          throws ClassNotFoundException
    {
    ServiceInfo serviceInfo = new ServiceInfo();

    TypeInfo serviceTypeInfo = new TypeInfo();
    serviceInfo.serviceTypeInfo = serviceTypeInfo;
    Class serviceClass = ClassLoaders.loadClass( service.getFullName() );
    serviceTypeInfo.fiberType = getFiberEquivalentType( serviceClass );
    serviceTypeInfo.javaType = service.Name;

    serviceInfo.functionInfos = new ArrayList<FunctionInfo>();

    // Only ServiceMethod items become functions, and only ServiceMethodArg items within them
    // become arguments; other node kinds are skipped.
    for( ServiceNode node : service.Items )
      {
      if( !( node instanceof ServiceMethod ) )
        {
        continue;
        }
      ServiceMethod method = (ServiceMethod) node;

      FunctionInfo functionInfo = new FunctionInfo();
      serviceInfo.functionInfos.add( functionInfo );

      functionInfo.functionName = method.Name;

      TypeInfo returnTypeInfo = new TypeInfo();
      functionInfo.returnTypeInfo = returnTypeInfo;

      returnTypeInfo.javaType = method.ReturnDataType.toString();
      returnTypeInfo.fiberType = getFiberEquivalentType( method.ReturnDataType.clazz );

      // Each return and argument type goes through includeTypeMetadata so that its structure is
      // listed as an entity.
      includeTypeMetadata( method.ReturnDataType, model );

      for( ServiceNode argNode : method.Items )
        {
        if( !( argNode instanceof ServiceMethodArg ) )
          {
          continue;
          }

        ServiceMethodArg arg = (ServiceMethodArg) argNode;

        ArgumentInfo argumentInfo = new ArgumentInfo();
        functionInfo.argumentInfos.add( argumentInfo );

        TypeInfo argumentTypeInfo = new TypeInfo();
        argumentInfo.argumentTypeInfo = argumentTypeInfo;

        argumentTypeInfo.javaType = arg.DataType.toString();
        argumentTypeInfo.fiberType = getFiberEquivalentType( arg.DataType.clazz );
        argumentInfo.argumentName = arg.Name;

        includeTypeMetadata( arg.DataType, model );
        }
      }

    return serviceInfo;
    }

  /**
   * Adds an entity for a data type and then, recursively, for the types of its fields. It stops at
   * types already in the model, names in Java2FiberTypeMap, enums and hash tables. An array is not
   * itself an entity; instead it recurses into its element type.
   */
  private void includeTypeMetadata( ServiceDataType serviceDataType, ModelInfo model )
    {
    if( model.dataServiceEntityInfoMap.containsKey( serviceDataType.clazz ) ||
            Java2FiberTypeMap.contains( serviceDataType.Name ) || serviceDataType.isEnum || serviceDataType.IsHashTable )
      {
      return;
      }

    if( serviceDataType.isArray() )
      {
      includeTypeMetadata( serviceDataType.ElementType, model );
      return;
      }

    // The entity is stored before its fields are visited, so a type that refers back to itself
    // hits the containsKey check instead of recursing without end.
    EntityInfo entity = new EntityInfo();

    TypeInfo typeInfo = new TypeInfo();
    typeInfo.fiberType = getFiberEquivalentType( serviceDataType.clazz );
    typeInfo.javaType = serviceDataType.getJavaType();

    entity.entityTypeInfo = typeInfo;

    model.addEntityInfo( serviceDataType.clazz, entity );

    for( ServiceNode serviceNode : serviceDataType.Items )
      {
      if( serviceNode instanceof ServiceDataTypeField )
        {
        AttributeInfo attributeInfo = new AttributeInfo();

        attributeInfo.attributeName = ( (ServiceDataTypeField) serviceNode ).Name;

        TypeInfo attributeTypeInfo = new TypeInfo();
        attributeTypeInfo.fiberType = getFiberEquivalentType( ( (ServiceDataTypeField) serviceNode ).DataType.clazz );
        attributeTypeInfo.javaType = ( (ServiceDataTypeField) serviceNode ).DataType.getJavaType();

        attributeInfo.attributeTypeInfo = attributeTypeInfo;

        entity.addAttributeInfo( attributeInfo );

        includeTypeMetadata( ( (ServiceDataTypeField) serviceNode ).DataType, model );
        }
      }
    }

  /**
   * Maps a Java type to its output type name. An array gives its element's name plus [], unless
   * the element is itself an array or a collection, which gives opaque[]; for example, int[][]
   * gives opaque[]. Lists and ResultSets give opaque[]; other collections, maps and documents give
   * opaque; enums give string. Any other class gives its simple name, replaced by the
   * Java2FiberTypeMap entry when one exists.
   */
  private static String getFiberEquivalentType( Type type )
    {
    if( ClassUtils.isArray( type ) )
      {
      Type componentType = ClassUtils.getArrayElementType( type );
      Class componentClass = TypeUtils.getClass( componentType );

      if( ClassUtils.isArray( componentType ) || ( componentClass != null && Java2FiberTypeMap.isCollection( componentClass ) ) )
        return "opaque[]";

      return getFiberEquivalentType( componentType ) + "[]";
      }

    Class clazz = TypeUtils.getClass( type );

    // If no class can be resolved from the type, Object is used so the checks below still apply.
    if( clazz == null )
      {
      clazz = Object.class;
      }

    if( Java2FiberTypeMap.isList( clazz ) || ResultSet.class.isAssignableFrom( clazz ) )
      return "opaque[]";

    if( Java2FiberTypeMap.isCollection( clazz ) || Java2FiberTypeMap.isMap( clazz ) || Java2FiberTypeMap.isDocument( clazz ) )
      return "opaque";

    if( Java2FiberTypeMap.isEnum( clazz ) )
      return "string";

    String fiberEquivalentFieldType = clazz.getSimpleName();

    if( Java2FiberTypeMap.contains( fiberEquivalentFieldType ) )
      {
      fiberEquivalentFieldType = Java2FiberTypeMap.get( fiberEquivalentFieldType );
      }

    return fiberEquivalentFieldType;
    }
  }
