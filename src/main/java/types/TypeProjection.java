/*
 * Models a type used as an argument with a variance kind, possibly a star, that a substitutor can
 * rewrite.
 */
package types;

import substitution.TypeSubstitutor;
import typemodel.TypeProjectionMarker;

public interface TypeProjection extends TypeProjectionMarker {
   TypeProjection substitute(TypeSubstitutor substitutor);

   BaseKotlinType getType();

   Variance getProjectionKind();

   boolean isStarProjection();
}
