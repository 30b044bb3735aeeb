/*
 * Describes a type by its supertypes, member scope, constructor, type arguments and whether it is
 * marked nullable.
 */
package types;

import java.util.Collection;
import java.util.List;

import scopes.MemberScope;
import typemodel.TypeMarker;
import typesystem.TypeArgument;
import typesystem.TypeConstructor;

public interface KotlinType extends TypeMarker {
   Collection<BaseKotlinType> getSupertypes();

   MemberScope getMemberScope();

   TypeConstructor getConstructor();

   List<TypeArgument> getArguments();

   boolean isMarkedNullable();
}
